/*
 * Plain mutable holder of the ad settings from cloud config, with no logic, so zero or negative
 * counts and intervals are stored as given.
 */
package model;

/**
 * 广告云控配置，存在 SpUtils 的 cloudConfig 中；间隔以秒计
 */
public class CloudConfig {

    public long hotAdInterval;
    public long hotAdCount;
    public long coldAdInterval;
    public long coldAdCount;
    public String splashUnitId;
    public String interUnitId;
    public String bannerUnitId;
    public String infoNativeId;
    public String historyNativeId;
    public boolean bannerEnabled;
    public String adIdA;
    public String adIdB;
    public String openUnitId;

    /**
     * Thirteen positional arguments, many of them adjacent Strings, so swapped unit ids still
     * compile; callers must keep this exact order.
     */
    public CloudConfig(long hotAdInterval, long hotAdCount, long coldAdInterval, long coldAdCount,
                       String splashUnitId, String interUnitId, String bannerUnitId, String infoNativeId,
                       String historyNativeId, boolean bannerEnabled, String adIdA, String adIdB, String openUnitId) {
        this.hotAdInterval = hotAdInterval;
        this.hotAdCount = hotAdCount;
        this.coldAdInterval = coldAdInterval;
        this.coldAdCount = coldAdCount;
        this.splashUnitId = splashUnitId;
        this.interUnitId = interUnitId;
        this.bannerUnitId = bannerUnitId;
        this.infoNativeId = infoNativeId;
        this.historyNativeId = historyNativeId;
        this.bannerEnabled = bannerEnabled;
        this.adIdA = adIdA;
        this.adIdB = adIdB;
        this.openUnitId = openUnitId;
    }
}
