/*
 * Listener for one ad unit's load, show, click, close and revenue events; every event names the
 * unit id it concerns.
 */
package com.sdk.common.callback;

public interface AdCallback {
    void onAdClick(String adUnitId);

    void onAdClosed(String adUnitId);

    void onAdRevenuePaid(String adUnitId, String revenue, String extra);

    void onAdShowed(String adUnitId);

    void onLoadFailed(String adUnitId, String error);

    void onLoaded(String adUnitId, double revenue);

    void onShowFailed(String adUnitId, String error);
}
