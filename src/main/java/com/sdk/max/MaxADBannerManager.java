/*
 * Drives a single MAX banner view for the whole process: load creates it on the first call and
 * only reloads it afterwards, setBannerRefresh places it in a container and turns auto-refresh on
 * or off, and the listener methods hand each MAX event to the most recent callback. Because one
 * view is kept, the unit id and activity of the first load stay in use, and later ids show up only
 * in events. Each paid revenue goes first to FirebaseManager, then to the callback as text.
 */
package com.sdk.max;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.sdk.common.AdManager;
import com.sdk.common.callback.AdCallback;
import com.sdk.firebase.FirebaseManager;

import java.text.DecimalFormat;

/**
 * One banner view shared by every page; setBannerRefresh moves it into the page's container.
 */
public class MaxADBannerManager implements MaxAdListener, MaxAdRevenueListener, AdManager {

    /**
     * Created once; it is never replaced or destroyed here, so every later load reuses it.
     */
    private MaxAdView adView;
    private AdCallback callback;

    public void load(String adUnitId, Activity activity, AdCallback callback) {
        // A new callback replaces the old one, so an earlier caller stops getting events.
        this.callback = callback;
        if (adView == null) {
            adView = new MaxAdView(adUnitId, activity);
            adView.setListener(this);
            adView.setRevenueListener(this);
        }
        adView.loadAd();
    }

    public void setBannerRefresh(ViewGroup viewGroup, boolean isRefresh) {
        if (adView == null || viewGroup == null) {
            return;
        }
        if (isRefresh) {
            // An Android view can have only one parent, so the banner leaves its old container
            // before addView; the target is emptied first so the banner is its only child.
            if (adView.getParent() != viewGroup) {
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }
                viewGroup.removeAllViews();
                viewGroup.addView(adView);
            }
            adView.startAutoRefresh();
        } else {
            // Pausing keeps the view in whichever container it is in.
            adView.stopAutoRefresh();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (callback != null) {
            // The revenue argument is always 0 here; the real amount arrives through
            // onAdRevenuePaid.
            callback.onLoaded(ad.getAdUnitId(), 0);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (callback != null) {
            callback.onAdShowed(ad.getAdUnitId());
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (callback != null) {
            callback.onAdClosed(ad.getAdUnitId());
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (callback != null) {
            callback.onAdClick(ad.getAdUnitId());
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (callback != null) {
            callback.onLoadFailed(adUnitId, error.toString());
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (callback != null) {
            callback.onShowFailed(ad.getAdUnitId(), error.toString());
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        FirebaseManager.getInstance().onFirebaseAdRevenueForMax(ad.getRevenue(),
                ad.getNetworkName(),
                ad.getAdUnitId(),
                ad.getFormat().getDisplayName()
        );
        if (callback != null) {
            // Eight fixed decimals with a forced dot: 0.0012345 becomes 0.00123450, even where the
            // locale would write 0,00123450.
            callback.onAdRevenuePaid(ad.getAdUnitId(),
                    new DecimalFormat("0.00000000").format(ad.getRevenue()).replace(",", "."),
                    "");
        }
    }

    public static MaxADBannerManager getInstance() {
        return BannerManagerHolder.instance;
    }

    public static final class BannerManagerHolder {
        public static MaxADBannerManager instance = new MaxADBannerManager();
    }
}
