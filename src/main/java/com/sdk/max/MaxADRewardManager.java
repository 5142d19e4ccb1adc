/*
 * Loads and shows AppLovin MAX rewarded ads per ad unit id, with this single manager serving as ad
 * listener and revenue listener for every unit. load() stores the caller's callback and starts a
 * request only when the SDK's ad for that id is not ready. show() later looks up the same unit on
 * the main thread and plays it or reports failure. Each SDK event is routed to the callback
 * registered under the ad's unit id, and paid revenue is sent to Firebase.
 */
package com.sdk.max;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.sdk.common.AdManager;
import com.sdk.common.callback.AdRewardCallback;
import com.sdk.firebase.FirebaseManager;

import java.util.HashMap;
import java.util.Map;

public class MaxADRewardManager implements MaxRewardedAdListener, MaxAdRevenueListener, AdManager {


    /**
     * One callback per unit id; each load() replaces the previous one.
     */
    private final Map<String, AdRewardCallback> callbacks = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void show(final String adUnitId, final Activity activity) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The ad is looked up again through the SDK by unit id and activity rather than
                // kept in a field.
                MaxRewardedAd ad = getRewardedAd(adUnitId, activity);

                if (ad.isReady()) {
                    // The unit id is also passed as the placement.
                    ad.showAd(adUnitId);
                } else {
                    if (callbacks.containsKey(adUnitId)) {
                        AdRewardCallback callback = callbacks.get(adUnitId);
                        if (callback != null) {
                            callback.onShowFailed(adUnitId, "未加载成功");
                        }
                    }
                    // This failure event carries only the error text, not the unit id.
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_show_error", "未加载成功");
                    FirebaseManager.getInstance().log("reward_show_fail",bundle);
                }
            }
        });

    }

    public void load(String adUnitId, Activity activity, AdRewardCallback callback) {
        callbacks.put(adUnitId, callback);

        // Both listeners are set on every load so the looked-up ad reports back to this manager.
        MaxRewardedAd rewardedAd = getRewardedAd(adUnitId, activity);
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);

        // An already ready ad is reported as loaded at once, with no new request, to the callback
        // passed in.
        if(!rewardedAd.isReady()){
            rewardedAd.loadAd();
        }else {
            if(callback!= null){
                callback.onLoaded(adUnitId);
            }
        }

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        String adUnitId = ad.getAdUnitId();
        if (callbacks.containsKey(adUnitId)) {
            AdRewardCallback callback = callbacks.get(adUnitId);
            if (callback != null) {
                callback.onLoaded(adUnitId);
            }
        }


    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        String adUnitId = ad.getAdUnitId();
        if (callbacks.containsKey(adUnitId)) {
            AdRewardCallback callback = callbacks.get(adUnitId);
            if (callback != null) {
                callback.onAdShowed(adUnitId);
            }
        }


    }

    @Override
    public void onAdClicked(MaxAd ad) {
        String adUnitId = ad.getAdUnitId();
        if (callbacks.containsKey(adUnitId)) {
            AdRewardCallback callback = callbacks.get(adUnitId);
            if (callback != null) {
                callback.onAdClick(adUnitId);
            }
        }


    }

    @Override
    public void onAdHidden(MaxAd ad) {
        String adUnitId = ad.getAdUnitId();
        if (callbacks.containsKey(adUnitId)) {
            AdRewardCallback callback = callbacks.get(adUnitId);
            if (callback != null) {
                callback.onAdClosed(adUnitId);
            }
        }

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError adError) {
        String adUnitId = ad.getAdUnitId();
        if (callbacks.containsKey(adUnitId)) {
            AdRewardCallback callback = callbacks.get(adUnitId);
            if (callback != null) {
                callback.onShowFailed(adUnitId, adError.toString());
            }
        }

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError adError) {
        // Load failures arrive with a unit id string rather than an ad, so that id is used
        // directly.
        if (callbacks.containsKey(adUnitId)) {
            AdRewardCallback callback = callbacks.get(adUnitId);
            if (callback != null) {
                callback.onLoadFailed(adUnitId, adError.toString());
            }
        }
    }

    /**
     * Video start and completion are ignored; only onUserRewarded reaches the callback.
     */
    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {

    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        String adUnitId = ad.getAdUnitId();
        if (callbacks.containsKey(adUnitId)) {
            AdRewardCallback callback = callbacks.get(adUnitId);
            if (callback != null) {
                // onRewarded receives no reward type or amount.
                callback.onRewarded();
            }
        }

    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {

        // Revenue here goes only to Firebase, not to the registered callback.
        FirebaseManager.getInstance().onFirebaseAdRevenueForMax(ad.getRevenue(),
                ad.getNetworkName(),
                ad.getAdUnitId(),
                ad.getFormat().getDisplayName()
        );

    }

    public static MaxADRewardManager getInstance() {
        return RewardManagerHolder.instance;
    }

    private MaxRewardedAd getRewardedAd(String adUnitId, Activity activity) {
        final MaxRewardedAd rewardedAd;
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        return rewardedAd;
    }


    /**
     * The instance is created once, when this holder class is first initialised.
     */
    public static final class RewardManagerHolder {
        public static MaxADRewardManager instance = new MaxADRewardManager();
    }


}
