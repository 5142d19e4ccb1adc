// Stand-in for the Google Mobile Ads SDK (not served here): an app-open ad. A load answers on the main looper with an ad;
// a show reports shown, a paid event of 0, then dismissed; nothing is fetched or drawn.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public class AppOpenAd {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private FullScreenContentCallback contentCallback;
    private OnPaidEventListener paidEventListener;
    private boolean shown;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }

    public static void load(Context context, final String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback callback) {
        // Always answers with a loaded ad and never calls onAdFailedToLoad, unlike the SDK, which
        // fetches over the network and can fail.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new AppOpenAd(adUnitId));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidEventListener) {
        this.paidEventListener = paidEventListener;
    }

    public void show(Activity activity) {
        final boolean again = shown;
        shown = true;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (contentCallback == null) {
                    return;
                }
                if (again) {
                    contentCallback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown."));
                    return;
                }
                contentCallback.onAdShowedFullScreenContent();
                if (paidEventListener != null) {
                    paidEventListener.onPaidEvent(new AdValue(0, "USD"));
                }
                // Dismissed right after being shown with nothing on screen, whereas the SDK waits
                // for the user to close the ad.
                contentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
