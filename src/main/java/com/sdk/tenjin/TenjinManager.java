/*
 * Holds a TenjinSDK instance and exposes attribution lookups. onMainActivityResume has to run
 * first: it builds the instance from the tenjin_app_key resource, sets the Google Play store type
 * and connects. Until it has run, getTenjinAttribution does nothing, and init, onResume and
 * onPause are empty.
 */
package com.sdk.tenjin;

import android.content.Context;

import com.sdk.common.BaseManager;
import com.sdk.common.ResourceUtil;
import com.sdk.common.SdkManager;
import com.sdk.common.callback.TenjinAttributionCallback;
import com.tenjin.android.TenjinSDK;

public class TenjinManager extends BaseManager {

    /**
     * Null until onMainActivityResume obtains an instance; an exception while building it leaves
     * the previous value.
     */
    private TenjinSDK instance;

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void init() {

    }

    public static TenjinManager getInstance() {
        return InstanceHolder.instance;
    }

    public static final class InstanceHolder {
        public static TenjinManager instance = new TenjinManager();
    }

    /**
     * With isInitActivity true, the SDK connects again before attribution is requested; the result
     * reaches the callback through AttributionAdapter.
     */
    public void getTenjinAttribution(final TenjinAttributionCallback callback, boolean isInitActivity) {
        if (instance != null){
            if (isInitActivity)
                instance.connect();
            instance.getAttributionInfo(new AttributionAdapter(callback));
        }
    }

    public void onMainActivityResume(Context context) {
        try {
            TenjinSDK instance;
            String key = "tenjin_app_key";
            Context application = SdkManager.getInstance().getApplication();
            // Falls back to the application context when no context is passed.
            if (context != null){
                instance = TenjinSDK.getInstance(context, application.getString(ResourceUtil.getStringId(key)));
            }else {
                instance = TenjinSDK.getInstance(application, application.getString(ResourceUtil.getStringId(key)));
            }
            this.instance = instance;
            instance.setAppStore(TenjinSDK.AppStoreType.googleplay);
            instance.connect();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

}
