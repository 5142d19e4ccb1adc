/*
 * Updates InfoFragment's state from the first native ad's events: a load marks the ad loaded,
 * stamps lastLoadTime and refreshes list slot 1, while a failed load, a show error or closing
 * clears the loaded flag.
 */
package app.tracker;

import com.lt.xs.XSAdSdk;

import ads.AdEventListener;

import app.util.Logger;

public final class InfoAdListener implements AdEventListener {

    public final InfoFragment observer;

    @Override
    public void onAdImpression(String adPlaceId, String adType) {
        XSAdSdk.onNativeAdShow("info_list_a", adPlaceId, adType);
    }

    public InfoAdListener(InfoFragment observer) {
        this.observer = observer;
    }

    @Override
    public void onAdLoaded() {
        Logger.log(observer.tag, "onLoaded");
        observer.isFirstAdLoaded = true;
        // isLoadAd is set again on both load outcomes, so a later onResume may request a new ad.
        observer.isLoadAd = true;
        observer.lastLoadTime = System.currentTimeMillis();
        InfoFragment.refreshItems(observer);
    }

    @Override
    public void onAdLoadFailed(String error) {
        observer.isFirstAdLoaded = false;
        observer.isLoadAd = true;
        Logger.log(observer.tag, "onLoadFailed ", error);
    }

    @Override
    public void onAdShow() {
        Logger.log(observer.tag, "onAdShow");
    }

    @Override
    public void onAdShowError(String error) {
        observer.isFirstAdLoaded = false;
        Logger.log(observer.tag, "onShowError ", error);
    }

    @Override
    public void onAdClose() {
        observer.isFirstAdLoaded = false;
    }

}
