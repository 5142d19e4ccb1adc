/*
 * Implemented by a screen that can display a banner on request.
 */
package ads;

/**
 * 可以展示横幅广告的页面
 */
public interface AdPageHost {
    void showBanner();
}
