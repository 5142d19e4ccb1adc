// Stand-in for the AppLovin MAX SDK (not served here): a loaded ad of one unit; the stand-in network earns nothing (revenue 0).
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private String placement;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return 0;
    }

    public String getNetworkName() {
        return "stand-in";
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkPlacement() {
        return placement != null ? placement : adUnitId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }
}
