/*
 * Adapts the ad SDK's callback interface to the app's AdEventListener. Each event is logged, then
 * forwarded when a listener was given. Revenue reports are forwarded as impressions, and clicks
 * are only logged. The ad type, revenue and extra arguments are dropped.
 */
package com.live.bloodpressure.ad;

import com.sdk.common.callback.AdCallback;

import ads.AdEventListener;

import app.util.Logger;

public class AdListener implements AdCallback {

    /**
     * May be null. Every forwarding call checks it first.
     */
    private final AdEventListener listener;

    private final String TAG = "AdListener";

    public AdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClick(String s) {
        Logger.debug(TAG, "onAdClick ");
    }

    @Override
    public void onAdClosed(String s) {
        Logger.debug(TAG, "onAdClosed ");
        if (null != listener) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdRevenuePaid(String adUnit, String network, String extra) {
        Logger.debug(TAG, "onAdRevenuePaid ");
        if (null != listener) {
            // onAdImpression receives only the unit and network; this is the path SplashActivity
            // uses to report a splash show.
            listener.onAdImpression(adUnit, network);
        }
    }

    @Override
    public void onAdShowed(String s) {
        Logger.debug(TAG, "onAdShowed ");
        if (null != listener) {
            listener.onAdShow();
        }
    }

    @Override
    public void onLoadFailed(String adType, String error) {
        Logger.debug(TAG, "onLoadFailed ", error);
        if (null != listener) {
            listener.onAdLoadFailed(error);
        }
    }

    @Override
    public void onLoaded(String adType, double revenue) {
        Logger.debug(TAG, "onLoaded");
        if (null != listener) {
            // The revenue value reported with the load is not passed on.
            listener.onAdLoaded();
        }
    }

    @Override
    public void onShowFailed(String adType, String error) {
        Logger.debug(TAG, "onShowFailed ", error);
        if (null != listener) {
            listener.onAdShowError(error);
        }
    }
}
