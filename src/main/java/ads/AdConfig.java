/*
 * Process-wide banner state held in static fields that any screen can read or set.
 */
package ads;

/**
 * 横幅广告状态：是否已加载，当前展示横幅的页面
 */
public class AdConfig {

    public static AdPageHost currentPage;

    public static boolean enabled;
}
