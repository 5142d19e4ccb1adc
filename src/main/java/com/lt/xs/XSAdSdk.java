/*
 * Reports ad impressions to the Unity side: each static method packs the ad's source, source id
 * and bidding value, plus a fixed ad_type, into a JSON object and passes its text with an event
 * name to UnityNative.OnEventString. The methods share no state and can be called in any order.
 * Any exception while building or sending is swallowed, so a failed report leaves the caller
 * unaffected and sends nothing.
 */
package com.lt.xs;

import com.lt.sdk.utils.UnityNative;

import org.json.JSONObject;

public class XSAdSdk {

    // 安卓用的广告类型
    private static final String SPLASH = "splash";
    private static final String BANNER_AD = "banner";
    private static final String INTERSTITIAL = "interstitial";
    private static final String FULL_VIDEO = "full_video";
    private static final String REWARD_VIDEO = "reward_video";
    private static final String NATIVE_AD = "native";

    /**
     * Only the splash report carries the extra cc field, and it goes out under the event name
     * splash.
     */
    public static void onSplashShow(String source, String sourceId, String bidding, String cc) {
        try {
            JSONObject object = new JSONObject();
            object.put("source", source);
            object.put("ad_type", SPLASH);
            object.put("sourceid", sourceId);
            object.put("bidding", bidding);
            object.put("cc", cc);
            UnityNative.OnEventString("splash", object.toString());
        } catch (Exception ignore) {
        }
    }

    public static void onBannerShow(String source, String sourceId, String bidding) {
        try {
            JSONObject object = new JSONObject();
            object.put("source", source);
            object.put("ad_type", BANNER_AD);
            object.put("sourceid", sourceId);
            object.put("bidding", bidding);
            // Banner and native shows each have an event name of their own, banner_show and
            // native_show, rather than sharing ad_play.
            UnityNative.OnEventString("banner_show", object.toString());
        } catch (Exception ignore) {
        }
    }

    /**
     * Interstitial shows are reported with ad_type full_video and ad_video Full1 under the shared
     * ad_play event, so a receiver tells them from reward videos only by those two fields.
     */
    public static void onInterAdShow(String source, String sourceId, String bidding) {
        try {
            JSONObject object = new JSONObject();
            object.put("source", source);
            object.put("ad_type", FULL_VIDEO);
            object.put("ad_video", "Full1");
            object.put("sourceid", sourceId);
            object.put("bidding", bidding);
            UnityNative.OnEventString("ad_play", object.toString());
        } catch (Exception ignore) {
        }
    }

    public static void onRewardVideoShow(String source, String sourceId, String bidding) {
        try {
            JSONObject object = new JSONObject();
            object.put("source", source);
            object.put("ad_type", REWARD_VIDEO);
            object.put("ad_video", "Reward1");
            object.put("sourceid", sourceId);
            object.put("bidding", bidding);
            UnityNative.OnEventString("ad_play", object.toString());
        } catch (Exception ignore) {
        }
    }

    public static void onNativeAdShow(String source, String sourceId, String bidding) {
        try {
            JSONObject object = new JSONObject();
            object.put("source", source);
            object.put("ad_type", NATIVE_AD);
            object.put("sourceid", sourceId);
            object.put("bidding", bidding);
            UnityNative.OnEventString("native_show", object.toString());
        } catch (Exception ignore) {
        }
    }
}
