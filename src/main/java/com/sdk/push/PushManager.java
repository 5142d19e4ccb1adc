package com.sdk.push;

import android.content.Context;

import com.onesignal.g3_2;
import com.sdk.common.BaseManager;
import com.sdk.common.ResourceUtil;
import com.sdk.common.SdkManager;

/**
 * Starts push messaging on init; resume and pause need no work.
 */
public class PushManager extends BaseManager {

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void init() {
        Context context = SdkManager.getInstance().getApplication();
        String key = "onesignal_app_id";
        // The app id comes from the string resource onesignal_app_id, so the app must define it.
        String appId = context.getString(ResourceUtil.getStringId(key));
        g3_2.g_3 = 7;
        g3_2.f = 1;
        g3_2.A(context);
        g3_2.S(appId);
        g3_2.I(false, null);
    }

    public static PushManager getInstance() {
        return InstanceHolder.instance;
    }

    public static final class InstanceHolder {
        public static PushManager instance = new PushManager();
    }

}
