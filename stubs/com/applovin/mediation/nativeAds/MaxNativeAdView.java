// Stand-in for the AppLovin MAX SDK (not served here): a native ad view: a plain placeholder with the word "Ad". When it is
// shown in a window, its ad counts an impression (revenue 0 to the loader's revenue listener).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdView extends TextView {
    MaxAd ad;
    MaxAdRevenueListener revenueListener;

    public MaxNativeAdView(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
        setMinHeight(120);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null && revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }
}
