/*
 * Loads and shows one app open ad through the Google Mobile Ads AppOpenAd API, behind a single
 * shared instance. The manager holds one ad, its load time and two flags for the whole process,
 * while callbacks are kept per unit id. A load for any unit is refused while another is in flight
 * and skipped when the held ad is under four hours old. show() posts to the main thread, checks
 * the showing flag and the ad's age, then marks the ad as showing before displaying it; load and
 * show outcomes are logged to Firebase.
 */
package com.sdk.max;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sdk.common.AdManager;
import com.sdk.common.SdkManager;
import com.sdk.common.callback.AdCallback;
import com.sdk.firebase.FirebaseManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MaxADSplashManager implements AdManager {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A load registers its callback before any early return, so even a refused load replaces the
     * stored one.
     */
    final Map<String, AdCallback> callbacks = new HashMap<>();
    /**
     * Wall-clock start of the current load, read inside the load callback; 0 when no load is being
     * timed.
     */
    private volatile long loadSplashStart =0;
    /**
     * Only one ad is held, whichever unit loaded it.
     */
    AppOpenAd appOpenAd = null;
    /**
     * Set before the request and cleared on both load outcomes; while true, further loads fail at
     * once.
     */
    private boolean isLoadingAd = false;
    /**
     * Package-visible; set by show() just before display, and while true show() refuses.
     */
    boolean isShowingAd = false;
    /**
     * Milliseconds since the epoch of the last successful load, used for the four-hour expiry.
     */
    private long loadTime = 0;


    public void load(final String adUnitId, AdCallback callback) {
        callbacks.put(adUnitId, callback);


        // A load already in flight, for any unit, makes this call fail immediately.
        if (isLoadingAd) {
            if (callback != null) {
                callback.onLoadFailed(adUnitId, "An OpenAd is loading");
            }
            return;
        } else if (isAdAvailable()) {
            if (callback != null) {
                callback.onLoaded(adUnitId, 0);
            }
            return;
        }
        isLoadingAd = true;

        AdRequest request = new AdRequest.Builder().build();
        loadSplashStart =System.currentTimeMillis();
        FirebaseManager.getInstance().log("open_load_query",null);
        // The request uses the application context from SdkManager, not an activity.
        AppOpenAd.load(SdkManager.getInstance().getApplication(), adUnitId, request, 1,
                new LoadCallback(this, adUnitId) {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        isLoadingAd = false;
                        // The ad is stored before the listeners are attached and before the
                        // callback hears of it, so a show() requested from onLoaded finds it.
                        MaxADSplashManager.this.appOpenAd = appOpenAd;
                        loadTime = (new Date()).getTime();
                        // Both listeners are built with this LoadCallback, which exposes the
                        // manager and unit id.
                        MaxADSplashManager.this.appOpenAd.setFullScreenContentCallback(
                                new SplashAdCallback(this,appOpenAd));

                        MaxADSplashManager.this.appOpenAd.setOnPaidEventListener(
                                new SplashPaidListener(this,appOpenAd));
                        if (callbacks.containsKey(adUnitId)) {
                            AdCallback callback = callbacks.get(adUnitId);
                            if (callback != null) {
                                callback.onLoaded(adUnitId, 0);
                            }
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("ad_load_duration",String.valueOf(System.currentTimeMillis()-loadSplashStart));
                        FirebaseManager.getInstance().log("open_load_sucess",bundle);
                        loadSplashStart = 0;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load drops any held ad, so show() then reports "please load
                        // before show".
                        MaxADSplashManager.this.appOpenAd = null;
                        isLoadingAd = false;
                        if (callbacks.containsKey(adUnitId)) {
                            AdCallback callback = callbacks.get(adUnitId);
                            if (callback != null) {
                                callback.onLoadFailed(adUnitId, loadAdError != null ? loadAdError.toString() : "");
                            }
                        }
                        loadSplashStart = 0;
                        Bundle bundle = new Bundle();
                        // String.valueOf gets either the numeric code or fallback text when the
                        // error is null.
                        bundle.putString("ad_load_errorcode",String.valueOf(loadAdError != null ? loadAdError.getCode() : "loadAdError is null"));
                        FirebaseManager.getInstance().log("open_load_fail",bundle);
                    }
                });
    }

    public static MaxADSplashManager getInstance() {
        return SplashManagerHolder.instance;
    }


    private boolean isAdAvailable() {
        // The ad counts as available only while held and under four hours old.
        return this.appOpenAd != null && this.wasLoadTimeLessThanNHoursAgo(4L);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // The test is strict: a difference of 14,399,999 ms passes, while 14,400,000 equals 4 ×
        // 3,600,000 and fails.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000L;
        return dateDifference < numMilliSecondsPerHour * numHours;
    }

    /**
     * The activity is used only for the display itself; all checks run inside the posted task.
     */
    public  void show(final String adUnitId, final Activity activity) {
        // If the app open ad is already showing, do not show the ad again.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FirebaseManager.getInstance().log("open_show_query",null);
                if (isShowingAd) {
                    if (callbacks.containsKey(adUnitId)) {
                        AdCallback callback = callbacks.get(adUnitId);
                        if (callback != null) {
                            callback.onShowFailed(adUnitId, "The app open ad is already showing.");
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_show_error","The app open ad is already showing.");
                    FirebaseManager.getInstance().log("open_show_fail",bundle);
                    return;
                }
                if (!isAdAvailable()) {

                    final String errorMessage;
                    // The error text tells an expired held ad apart from no ad at all.
                    if(appOpenAd == null){
                        errorMessage = "please load before show";
                    }else {
                        errorMessage = "ad expired";
                    }

                    if (callbacks.containsKey(adUnitId)) {
                        AdCallback callback = callbacks.get(adUnitId);
                        if (callback != null) {
                            callback.onShowFailed(adUnitId, errorMessage);
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("ad_show_error",errorMessage);
                    FirebaseManager.getInstance().log("open_show_fail",bundle);
                    return;
                }
                // The flag is set before show() so a second request posted meanwhile is refused.
                isShowingAd = true;
                appOpenAd.show(activity);
            }
        });

    }

    /**
     * The app open load callback, named so the content and paid listeners can reach the manager
     * and the unit id.
     */
    public abstract static class LoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        public final MaxADSplashManager adManager;
        public final String adUnitId;

        LoadCallback(MaxADSplashManager adManager, String adUnitId) {
            this.adManager = adManager;
            this.adUnitId = adUnitId;
        }
    }

    /**
     * The instance is created once, when this holder class is first initialised.
     */
    public static final class SplashManagerHolder {
        public static MaxADSplashManager instance = new MaxADSplashManager();
    }


}
