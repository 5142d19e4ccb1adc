/*
 * Relays full-screen events of one app-open ad to the AdCallback registered under its ad unit id
 * in the callbacks map of manager.adManager, and logs each click, successful show and failed show
 * to Firebase. Dismissal and show failure clear both the held appOpenAd and the isShowingAd flag,
 * while a successful show clears only appOpenAd.
 */
package com.sdk.max;

import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sdk.common.callback.AdCallback;
import com.sdk.firebase.FirebaseManager;

public final class SplashAdCallback extends FullScreenContentCallback {
    public final AppOpenAd ad;

    public SplashAdCallback(MaxADSplashManager.LoadCallback manager, AppOpenAd ad) {
        this.manager = manager;
        this.ad = ad;
    }

    public final MaxADSplashManager.LoadCallback manager;

    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        String adUnitId = ad.getAdUnitId();
        // Clicks look up the callback by the ad's own unit id, while the other events use
        // manager.adUnitId; containsKey plus the null check skip notification when no callback, or
        // a null one, is registered.
        if (manager.adManager.callbacks.containsKey(adUnitId)) {
            AdCallback adCallback = manager.adManager.callbacks.get(adUnitId);
            if (adCallback != null) {
                adCallback.onAdClick(adUnitId);
            }
        }

        FirebaseManager.getInstance().log("open_show_click", null);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.

        manager.adManager.appOpenAd = null;
        // Clearing both fields drops the used ad and marks no ad as showing.
        manager.adManager.isShowingAd = false;
        if (manager.adManager.callbacks.containsKey(manager.adUnitId)) {
            AdCallback adCallback = manager.adManager.callbacks.get(manager.adUnitId);
            if (adCallback != null) {
                adCallback.onAdClosed(manager.adUnitId);
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.

        manager.adManager.appOpenAd = null;
        manager.adManager.isShowingAd = false;
        if (manager.adManager.callbacks.containsKey(manager.adUnitId)) {
            AdCallback adCallback = manager.adManager.callbacks.get(manager.adUnitId);
            if (adCallback != null) {
                adCallback.onShowFailed(manager.adUnitId, adError != null ? adError.toString() : "");
            }
        }
        Bundle bundle = new Bundle();
        // The error code is logged as text; when adError is null, -6000 is logged instead, so
        // ad_show_error is always set.
        bundle.putString("ad_show_error", String.valueOf(adError != null ? adError.getCode() : -6000));
        FirebaseManager.getInstance().log("open_show_fail", bundle);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.

        manager.adManager.appOpenAd = null;
        // isShowingAd is left as it is here; only dismissal or a show failure resets it.
        if (manager.adManager.callbacks.containsKey(manager.adUnitId)) {
            AdCallback adCallback = manager.adManager.callbacks.get(manager.adUnitId);
            if (adCallback != null) {
                adCallback.onAdShowed(manager.adUnitId);
            }
        }

        FirebaseManager.getInstance().log("open_show_sucess", null);
    }
}
