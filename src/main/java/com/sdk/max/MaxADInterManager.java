/*
 * Keeps one MAX interstitial and one callback per unit id. load creates the ad on first use and
 * starts loading unless it is already ready; show runs on the main thread and either shows a ready
 * ad or reports failure; the shared listener methods find the callback by the event's unit id. An
 * ad object lives for the whole process and holds the activity from its first load. Revenue goes
 * to FirebaseManager first, then to the callback as eight-decimal text.
 */
package com.sdk.max;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.sdk.common.AdManager;
import com.sdk.common.callback.AdCallback;
import com.sdk.firebase.FirebaseManager;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance is the listener for every interstitial, and each event is routed to the callback
 * registered for the ad's unit id.
 */
public class MaxADInterManager implements MaxAdListener, MaxAdRevenueListener, AdManager {

    /**
     * Holds the last callback given to load for each unit id; a second load with the same id
     * replaces the first.
     */
    private final Map<String, AdCallback> callbacks = new HashMap<>();
    /**
     * Ads are never removed, so each unit id is built only once.
     */
    private final Map<String, MaxInterstitialAd> interstitialAds = new HashMap<>();
    /**
     * Lets show run on the main looper whatever thread calls it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void show(final String adUnitId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The lookup happens when the posted task runs, so an ad that became ready just
                // before still shows.
                MaxInterstitialAd ad = interstitialAds.get(adUnitId);
                if (ad != null && ad.isReady()) {
                    ad.showAd();
                } else {
                    // A unit never loaded, or not ready yet, gets onShowFailed with a fixed
                    // not-loaded message, and an inter_show_fail event is logged with the same
                    // text.
                    AdCallback callback = callbacks.get(adUnitId);
                    if (callback != null) {
                        callback.onShowFailed(adUnitId, "未加载成功");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_show_error", "未加载成功");
                    FirebaseManager.getInstance().log("inter_show_fail", bundle);
                }
            }
        });
    }

    public void load(String adUnitId, Activity activity, AdCallback callback) {
        callbacks.put(adUnitId, callback);
        MaxInterstitialAd interstitialAd = interstitialAds.get(adUnitId);
        // The activity from the first load of a unit id stays inside the ad; later activities are
        // ignored.
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(adUnitId, activity);
            interstitialAd.setListener(this);
            interstitialAd.setRevenueListener(this);
            interstitialAds.put(adUnitId, interstitialAd);
        }
        // Loading only when not ready keeps a cached ad; a ready ad answers at once, inside load
        // itself, with onLoaded and revenue 0.
        if (!interstitialAd.isReady()) {
            interstitialAd.loadAd();
        } else if (callback != null) {
            callback.onLoaded(adUnitId, 0);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Events for a unit id with no registered callback are dropped without notice.
        AdCallback callback = callbacks.get(ad.getAdUnitId());
        if (callback != null) {
            callback.onLoaded(ad.getAdUnitId(), 0);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AdCallback callback = callbacks.get(ad.getAdUnitId());
        if (callback != null) {
            callback.onAdShowed(ad.getAdUnitId());
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AdCallback callback = callbacks.get(ad.getAdUnitId());
        if (callback != null) {
            callback.onAdClick(ad.getAdUnitId());
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AdCallback callback = callbacks.get(ad.getAdUnitId());
        if (callback != null) {
            callback.onAdClosed(ad.getAdUnitId());
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError adError) {
        AdCallback callback = callbacks.get(ad.getAdUnitId());
        if (callback != null) {
            callback.onShowFailed(ad.getAdUnitId(), adError.toString());
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError adError) {
        AdCallback callback = callbacks.get(adUnitId);
        if (callback != null) {
            callback.onLoadFailed(adUnitId, adError.toString());
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        FirebaseManager.getInstance().onFirebaseAdRevenueForMax(ad.getRevenue(),
                ad.getNetworkName(),
                ad.getAdUnitId(),
                ad.getFormat().getDisplayName()
        );
        AdCallback callback = callbacks.get(ad.getAdUnitId());
        if (callback != null) {
            // For example 0.0012345 becomes 0.00123450; in a comma-decimal locale DecimalFormat
            // writes 0,00123450, and the replace restores the dot.
            callback.onAdRevenuePaid(ad.getAdUnitId(),
                    new DecimalFormat("0.00000000").format(ad.getRevenue()).replace(",", "."),
                    "");
        }
    }

    public static MaxADInterManager getInstance() {
        return InterManagerHolder.instance;
    }

    /**
     * Created on first access of this holder class.
     */
    public static final class InterManagerHolder {
        public static MaxADInterManager instance = new MaxADInterManager();
    }
}
