// Stand-in for the AppLovin MAX SDK (not served here): revenue events.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
