package app.ui.callbacks;

import android.view.View;

import com.lt.xs.XSAdSdk;
import com.sdk.common.SdkManager;

import ads.AdEventListener;
import app.util.Logger;

/**
 * An implementation of {@link AdEventListener} that handles the lifecycle
 * of a native ad on the InfoDetail screen.
 */
public final class InfoDetailAdListener implements AdEventListener {
    // The owner activity.
    public final com.live.bloodpressure.activity.InfoDetailActivity activity;
    // The ad unit ID.
    public final String adUnitId;

    /**
     * Creates a new listener for the info detail screen's ad.
     * @param activity The InfoDetailActivity that owns the ad layout.
     * @param id The ad unit ID.
     */
    public InfoDetailAdListener(com.live.bloodpressure.activity.InfoDetailActivity activity, String id) {
        this.activity = activity;
        this.adUnitId = id;
    }

    @Override
    public void onAdLoaded() {
        // Logged before the container is shown and showNative is called.
        Logger.log(activity.TAG, "onLoaded");
        // When the ad is successfully loaded, make its container visible and show the ad.
        activity.adLayout.setVisibility(View.VISIBLE);
        SdkManager.getInstance().showNative(adUnitId, activity.adLayout);
    }

    /**
     * Load failure, show error and close all set the container to GONE, so no blank area is left
     * where the ad would be.
     */
    @Override
    public void onAdLoadFailed(String errorMsg) {
        // If the ad fails to load, ensure its container is hidden.
        activity.adLayout.setVisibility(View.GONE);
        Logger.log(activity.TAG, "onLoadFailed ", errorMsg);
    }

    @Override
    public void onAdShowError(String errorMsg) {
        // If showing the ad fails, hide its container.
        activity.adLayout.setVisibility(View.GONE);
        Logger.log(activity.TAG, "onShowError ", errorMsg);
    }

    /**
     * Hides the container on close but logs nothing.
     */
    @Override
    public void onAdClose() {
        // When the ad is closed by the user, hide its container.
        activity.adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdShow() {
        Logger.log(activity.TAG, "onAdShow");
    }

    /**
     * The "info" label tells the ad SDK which screen the impression came from. The history screen
     * passes "history".
     */
    @Override
    public void onAdImpression(String impressionId, String extraJson) {
        // Report the native ad impression to the ad SDK.
        XSAdSdk.onNativeAdShow("info", impressionId, extraJson);
    }
}
