/*
 * Forwards paid events of an app-open ad to the AdCallback registered for its ad unit id, turning
 * the micro-unit value into a decimal revenue string.
 */
package com.sdk.max;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sdk.common.callback.AdCallback;

import java.text.DecimalFormat;

public final class SplashPaidListener implements OnPaidEventListener {
    public final AppOpenAd ad;

    public SplashPaidListener(MaxADSplashManager.LoadCallback manager, AppOpenAd ad) {
        this.manager = manager;
        this.ad = ad;
    }

    public final MaxADSplashManager.LoadCallback manager;

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        if (manager.adManager.callbacks.containsKey(ad.getAdUnitId())) {
            AdCallback adCallback = manager.adManager.callbacks.get(ad.getAdUnitId());
            if (adCallback != null) {
                Long microsValue = new Long(adValue.getValueMicros());
                // AdValue reports micros, so dividing by one million gives currency units; for
                // example, 1234567 micros becomes 1.234567 and is formatted as 1.23456700.
                double v = microsValue.doubleValue() / 1000000.0D;
                DecimalFormat decimalFormat = new DecimalFormat("0.00000000");
                // Replacing commas forces a dot separator in locales where DecimalFormat uses a
                // comma.
                String revenue = decimalFormat.format(v).replace(",", ".");
                adCallback.onAdRevenuePaid(ad.getAdUnitId(), revenue, adValue.getCurrencyCode());
            }
        }
    }
}
