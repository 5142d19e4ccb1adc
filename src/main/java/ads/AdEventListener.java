/*
 * Callbacks for an ad's load, show, failure, close and paid impression.
 */
package ads;

/**
 * 页面关心的广告事件
 */
public interface AdEventListener {

    void onAdLoaded();

    void onAdLoadFailed(String error);

    void onAdShow();

    void onAdShowError(String error);

    void onAdClose();

    void onAdImpression(String adUnit, String revenue);
}
