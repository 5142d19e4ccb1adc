/*
 * Process-wide holder of the Application and SdkConfig, plus pass-through methods whose arguments
 * reach the managers unchanged. The two fields stay null until init runs, so getApplication, and
 * ResourceUtil.getStringId which depends on it, need init first. Each ad call is keyed by unit id,
 * so the same id must be used for load and for the later show, recycle or refresh call.
 */
package com.sdk.common;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.sdk.common.callback.AdCallback;
import com.sdk.common.callback.TenjinAttributionCallback;
import com.sdk.max.MaxManager;
import com.sdk.push.PushManager;
import com.sdk.tenjin.TenjinManager;

/**
 * SDK 入口：初始化各 SDK，广告调用转给 MaxManager，归因调用转给 TenjinManager
 */
public class SdkManager {

    private Application application;
    private SdkConfig mSdkConfig;

    public static SdkManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Both fields are stored before any manager starts, so whatever those inits trigger can
     * already read the application and config; calling init again replaces both and repeats every
     * manager's init.
     */
    public void init(Application application, SdkConfig sdkConfig) {
        this.application = application;
        this.mSdkConfig = sdkConfig;
        MaxManager.getInstance().init();
        PushManager.getInstance().init();
        TenjinManager.getInstance().init();
    }

    public Application getApplication() {
        return application;
    }

    public boolean isProduct() {
        // False before init or when the config is not production; the null check keeps an early
        // call from crashing.
        return mSdkConfig != null && mSdkConfig.isProduct();
    }

    public SdkConfig getmSdkConfig() {
        return mSdkConfig;
    }

    public void loadInter(String unitId, Activity activity, AdCallback callback) {
        MaxManager.getInstance().loadInter(unitId, activity, callback);
    }

    public void showInter(String unitId) {
        MaxManager.getInstance().showInter(unitId);
    }

    public void loadNative(String unitId, Activity activity, AdCallback callback) {
        MaxManager.getInstance().loadNative(unitId, activity, callback);
    }

    public void showNative(String unitId, ViewGroup viewGroup) {
        MaxManager.getInstance().showNative(unitId, viewGroup);
    }

    public void recycleNativeAd(String unitId) {
        MaxManager.getInstance().recycleNativeAd(unitId);
    }

    public void loadBanner(String unitId, Activity activity, AdCallback callback) {
        MaxManager.getInstance().loadBanner(unitId, activity, callback);
    }

    public void setBannerRefresh(ViewGroup viewGroup, boolean isRefresh) {
        MaxManager.getInstance().setBannerRefresh(viewGroup, isRefresh);
    }

    public void onMainActivityResume(Activity activity) {
        TenjinManager.getInstance().onMainActivityResume(activity);
    }

    public void getTenjinAttribution(TenjinAttributionCallback callback, boolean isInitActivity) {
        TenjinManager.getInstance().getTenjinAttribution(callback, isInitActivity);
    }

    /**
     * The instance is made when this holder class is first touched, which the JVM does once and
     * thread-safely.
     */
    public static final class InstanceHolder {
        public static SdkManager instance = new SdkManager();
    }
}
