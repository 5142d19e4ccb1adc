/*
 * Sets up the AppLovin SDK and forwards each ad request to the shared instance of the matching
 * format manager. init() fixes privacy settings, turns on Facebook limited data use when a stored
 * preference asks for it, and starts the SDK with this object as listener. The SDK's completion is
 * passed on to the configured MAX callback. The load and show methods only delegate by unit id, so
 * a unit must be loaded through its matching load method before it can be shown.
 */
package com.sdk.max;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.sdk.common.BaseManager;
import com.sdk.common.LogUtils;
import com.sdk.common.SdkConfig;
import com.sdk.common.SdkManager;
import com.sdk.common.SharedPreferencesUtils;
import com.sdk.common.callback.AdCallback;
import com.sdk.common.callback.AdRewardCallback;

public class MaxManager extends BaseManager implements AppLovinSdk.SdkInitializationListener {


    @Override
    public void init() {

        // Array so the flag can be set inside the try; it stays false if reading the preference
        // throws.
        final boolean[] useLdu = {false};
        Application application = SdkManager.getInstance().getApplication();
        // Consent is granted and do-not-sell and age restriction are cleared unconditionally,
        // before the SDK is initialised.
        AppLovinPrivacySettings.setHasUserConsent(true, application);
        AppLovinPrivacySettings.setDoNotSell(false, application);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false,application);

        AppLovinSdk.getInstance(application).setMediationProvider( "max" );

        try {
            useLdu[0] = (boolean)SharedPreferencesUtils.getParam(application,"use_ldu",false);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(useLdu[0]){
            // Applied only when the stored flag is true, and before initializeSdk is called.
            AdSettings.setDataProcessingOptions(new String[]{ "LDU" }, 1, 1000);
            LogUtils.getInstance().e("max facebook use ldu");
        }


        AppLovinSdk.initializeSdk(application,this);

        // Outside the product build, verbose logging and the mediation debugger are switched on
        // right after initialisation is started.
        if(!SdkManager.getInstance().isProduct()){
            AppLovinSdk.getInstance( application ).getSettings().setVerboseLogging( true );

            AppLovinSdk.getInstance(application).showMediationDebugger();
        }

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // Nothing is signalled when no SDK config or MAX callback is set.
        SdkConfig sdkConfig = SdkManager.getInstance().getmSdkConfig();
        if(sdkConfig!= null && sdkConfig.getMaxCallback()!= null){
            sdkConfig.getMaxCallback().onInited();
        }

    }


    public static MaxManager getInstance() {
        return ManagerHolder.instance;
    }

    /**
     * Splash loading takes no activity because the splash manager loads with the application
     * context.
     */
    public void loadSplash(String unitId, AdCallback callback) {

        MaxADSplashManager.getInstance().load(unitId, callback);
    }

    public void showSplash(String unitId, Activity activity) {

        MaxADSplashManager.getInstance().show(unitId, activity);
    }

    public void loadBanner(String unitId, Activity activity, AdCallback callback) {

        MaxADBannerManager.getInstance().load(unitId, activity, callback);
    }

    public void loadInter(final String unitId, final Activity activity, final AdCallback callback) {

        MaxADInterManager.getInstance().load(unitId, activity, callback);
    }


    public void loadNative(final String unitId, final Activity activity, final AdCallback callback) {

        MaxADNativeManager.getInstance().load(unitId, activity, callback);
    }

    public void loadReward(final String unitId, final Activity activity, final AdRewardCallback callback) {

        MaxADRewardManager.getInstance().load(unitId, activity, callback);
    }


    /**
     * Interstitial show takes only the unit id, unlike the other formats.
     */
    public void showInter(final String unitId) {

        MaxADInterManager.getInstance().show(unitId);
    }

    public void showNative(final String unitId, final ViewGroup viewGroup) {

        MaxADNativeManager.getInstance().show(unitId, viewGroup);
    }

    public void showReward(final String unitId, final Activity activity) {

        MaxADRewardManager.getInstance().show(unitId, activity);
    }


    public void setBannerRefresh(final ViewGroup viewGroup, boolean isRefresh) {

        MaxADBannerManager.getInstance().setBannerRefresh(viewGroup, isRefresh);
    }

    /**
     * Releases the unit's native ad, view and loader in the native manager.
     */
    public void recycleNativeAd(final String unitId) {

        MaxADNativeManager.getInstance().recycleNativeAd(unitId);
    }


    public static final class ManagerHolder {
        public static MaxManager instance = new MaxManager();
    }

}
