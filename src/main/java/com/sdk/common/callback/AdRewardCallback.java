/*
 * Events of a rewarded ad unit; unlike the others, onRewarded carries no unit id.
 */
package com.sdk.common.callback;

public interface AdRewardCallback {
    void onLoaded(String adUnitId);

    void onAdShowed(String adUnitId);

    void onAdClick(String adUnitId);

    void onAdClosed(String adUnitId);

    void onShowFailed(String adUnitId, String error);

    void onLoadFailed(String adUnitId, String error);

    void onRewarded();
}
