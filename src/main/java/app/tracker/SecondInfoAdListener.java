/*
 * Mirrors the first-ad listener for the second native ad. It toggles only isSecondAdLoaded and
 * leaves isLoadAd and lastLoadTime untouched. A successful load refreshes the list, so item 5
 * shows the ad.
 */
package app.tracker;

import com.lt.xs.XSAdSdk;

import ads.AdEventListener;

import app.util.Logger;

public final class SecondInfoAdListener implements AdEventListener {

    public final InfoFragment observer;

    public SecondInfoAdListener(InfoFragment observer) {
        this.observer = observer;
    }

    @Override
    public void onAdImpression(String adPlaceId, String adType) {
        // Impressions are reported under a placement label separate from the first ad's.
        XSAdSdk.onNativeAdShow("info_list_b", adPlaceId, adType);
    }

    @Override
    public void onAdLoaded() {
        Logger.log(observer.tag, "onLoaded");
        observer.isSecondAdLoaded = true;
        InfoFragment.refreshItems(observer);
    }

    @Override
    public void onAdLoadFailed(String error) {
        observer.isSecondAdLoaded = false;
        Logger.log(observer.tag, "onLoadFailed ", error);
    }

    @Override
    public void onAdShow() {
        Logger.log(observer.tag, "onAdShow");
    }

    @Override
    public void onAdShowError(String error) {
        observer.isSecondAdLoaded = false;
        Logger.log(observer.tag, "onShowError ", error);
    }

    @Override
    public void onAdClose() {
        observer.isSecondAdLoaded = false;
    }
}
