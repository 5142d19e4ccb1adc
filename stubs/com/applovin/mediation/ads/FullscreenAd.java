// Stand-in for the AppLovin MAX SDK (not served here): shared behaviour of the full-screen ads. A load answers on the main
// looper with a loaded ad; a show reports displayed, revenue 0, then hidden; nothing is fetched or drawn.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    final Handler handler = new Handler(Looper.getMainLooper());
    final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    MaxAd ad;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return ad != null;
    }

    /**
     * No ad is fetched here: the load always succeeds on the next main-looper turn, while the real
     * SDK loads over the network and can answer onAdLoadFailed.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ad = new MaxAd(adUnitId, format);
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    void show(final String placement) {
        final MaxAd shown = ad;
        ad = null;
        // The whole show runs in one message, with displayed, revenue 0 and hidden back to back,
        // while the real SDK hides only when the user closes the ad.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shown == null) {
                    if (listener != null) {
                        listener.onAdDisplayFailed(new MaxAd(adUnitId, format), new MaxError(-23, "ad not ready"));
                    }
                    return;
                }
                shown.setPlacement(placement);
                if (listener != null) {
                    listener.onAdDisplayed(shown);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(shown);
                }
                onShown(shown);
                if (listener != null) {
                    listener.onAdHidden(shown);
                }
            }
        });
    }

    void onShown(MaxAd shown) {
    }
}
