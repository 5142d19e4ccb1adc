/*
 * Keeps one native ad per ad unit id, loaded through AppLovin MAX and later placed into a caller's
 * container. load() registers the caller's callback, swaps in a new loader and starts a request.
 * The loader's listener stores the returned ad and view in maps keyed by unit id, and show() later
 * reads those maps on the main thread to attach the view. Callbacks, loaders, ads and views all
 * share that key, so a unit must be loaded before show() or recycleNativeAd() finds anything.
 * Steps are logged as Firebase events with the unit id, and paid revenue goes both to Firebase and
 * to the registered callback.
 */
package com.sdk.max;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.sdk.common.AdManager;
import com.sdk.common.callback.AdCallback;
import com.sdk.firebase.FirebaseManager;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the revenue listener for every loader it creates, so revenue from any unit arrives in
 * one method and is routed by the ad's own unit id.
 */
public class MaxADNativeManager implements MaxAdRevenueListener, AdManager {


    /**
     * Holds the last callback passed to load() for each unit id; a later load for the same id
     * replaces it, and events reach only the current one.
     */
    private final Map<String, AdCallback> callbacks = new HashMap<>();
    /**
     * show() posts its work here so the view hierarchy is changed on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Map<String, MaxNativeAdLoader> maxNativeAdLoaders = new HashMap<>();
    /**
     * recycleNativeAd() keeps the keys but sets the ad and view to null, which show() treats the
     * same as never loaded.
     */
    private Map<String, MaxAd> nativeAds = new HashMap<>();
    private Map<String, MaxNativeAdView> maxNativeAdViews = new HashMap<>();

    /**
     * When an ad is stored and a container is given, the container is cleared and the stored view
     * is moved into it. A missing ad reports onLoadFailed and a missing container reports
     * onShowFailed; both log native_show_fail.
     */
    public void show(final String adUnitId, final ViewGroup viewGroup) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("ad_unit_id",adUnitId);
                FirebaseManager.getInstance().log("native_show_query", bundle);
                if (nativeAds.containsKey(adUnitId) && nativeAds.get(adUnitId)!= null) {
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                        MaxNativeAdLoader loader = maxNativeAdLoaders.get(adUnitId);
                        if (loader != null) {
                            // Tags the loader with the unit id as its placement before the view
                            // goes on screen.
                            loader.setPlacement(adUnitId);
                        }
                        MaxNativeAdView view = maxNativeAdViews.get(adUnitId);
                        if (view != null) {
                            // A view can have only one parent, so it is detached from any earlier
                            // container before being added; without this addView would throw.
                            ViewGroup parent = (ViewGroup) view.getParent();
                            if (parent != null) {
                                parent.removeView(view);
                            }
                            viewGroup.addView(view);
                        }
                        // Success is logged even when the stored view was null and nothing was
                        // added.
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("ad_unit_id",adUnitId);
                        FirebaseManager.getInstance().log("native_show_sucess", bundle1);
                    } else {
                        if (callbacks.containsKey(adUnitId)) {
                            AdCallback callback = callbacks.get(adUnitId);
                            if (callback != null) {
                                callback.onShowFailed(adUnitId, "请先设置原生广告展示容器");
                            }
                        }
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("ad_show_error","未设置原生广告展示参数");
                        bundle1.putString("ad_unit_id",adUnitId);
                        FirebaseManager.getInstance().log("native_show_fail", bundle1);
                    }
                } else {
                    // With no stored ad the callback hears onLoadFailed, not onShowFailed.
                    if (callbacks.containsKey(adUnitId)) {
                        AdCallback callback = callbacks.get(adUnitId);
                        if (callback != null) {
                            callback.onLoadFailed(adUnitId, "未加载成功");
                        }
                    }
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("ad_show_error","未加载成功");
                    bundle1.putString("ad_unit_id",adUnitId);
                    FirebaseManager.getInstance().log("native_show_fail", bundle1);
                }
            }
        });

    }

    /**
     * The callback is registered before the activity check, so even a call that returns early
     * replaces the unit's callback; that early return logs native_load_fail but notifies no
     * callback.
     */
    public synchronized void load(final String adUnitId, Activity activity, AdCallback callback) {
        // One-element array so the anonymous listener can read and reset the start time; it is
        // stamped just before loadAd() and set back to 0 after either outcome.
        final long[] loadStart = {0};
        callbacks.put(adUnitId, callback);
        if(activity ==null){
            Bundle bundle = new Bundle();
            bundle.putString("ad_load_errorcode","activity is null");
            bundle.putString("ad_unit_id",adUnitId);
            FirebaseManager.getInstance().log("native_load_fail", bundle);
            return;
        }
        // Every load builds a new loader and overwrites the map entry. The loader that served the
        // previous ad is destroyed.
        final MaxNativeAdLoader loader = new MaxNativeAdLoader(adUnitId, activity);
        MaxNativeAdLoader previousLoader = this.maxNativeAdLoaders.put(adUnitId, loader);
        if (previousLoader != null) {
            previousLoader.destroy();
        }
        // The listener captures this call's adUnitId and loader, so results are filed under the
        // requested id.
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdClicked(MaxAd ad) {
                // Clicks use the unit id reported by the ad, which shadows the method parameter.
                String adUnitId = ad.getAdUnitId();
                if (callbacks.containsKey(adUnitId)) {
                    AdCallback callback = callbacks.get(adUnitId);
                    if (callback != null) {
                        callback.onAdClick(adUnitId);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("ad_unit_id", adUnitId);
                FirebaseManager.getInstance().log("native_show_click", bundle);

            }

            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad) {

                //处理上一次加载的广告
                if (nativeAds.containsKey(adUnitId) && nativeAds.get(adUnitId)!=null) {
                    // The previously stored ad is released through the current loader before its
                    // map entry is overwritten.
                    loader.destroy(nativeAds.get(adUnitId));

                }

                // The ad and its view are stored together so show() pairs them. The view is
                // nullable and may be stored as null; show() then adds no view.
                nativeAds.put(adUnitId,ad);
                maxNativeAdViews.put(adUnitId,nativeAdView);

                if (callbacks.containsKey(adUnitId)) {
                    AdCallback callback = callbacks.get(adUnitId);
                    if (callback != null) {
                        // The second argument to onLoaded is always 0 in this manager.
                        callback.onLoaded(adUnitId, 0);
                    }
                }

                Bundle bundle = new Bundle();
                // Duration in milliseconds since the request started; a start of 1000 and a
                // callback at 1750 logs "750".
                bundle.putString("ad_load_duration", String.valueOf(System.currentTimeMillis() - loadStart[0]));
                bundle.putString("ad_unit_id",adUnitId);
                FirebaseManager.getInstance().log("native_load_sucess", bundle);
                loadStart[0] = 0;



            }

            @Override
            public void onNativeAdLoadFailed(String s, MaxError adError) {
                if (callbacks.containsKey(adUnitId)) {
                    AdCallback callback = callbacks.get(adUnitId);
                    if (callback != null) {
                        // The callback gets the error's full text, while the event logs only its
                        // numeric code.
                        callback.onLoadFailed(adUnitId, adError.toString());
                    }
                }
                loadStart[0] = 0;
                Bundle bundle = new Bundle();
                bundle.putString("ad_load_errorcode", String.valueOf(adError.getCode()));
                bundle.putString("ad_unit_id",adUnitId);
                FirebaseManager.getInstance().log("native_load_fail", bundle);
            }
        });
        // Revenue events from this loader come back to onAdRevenuePaid here.
        loader.setRevenueListener(this);
        // Stamped before loadAd() so the logged duration covers the whole request.
        loadStart[0] = System.currentTimeMillis();
        loader.loadAd();

        // native_load_query is logged after the request has been started.
        Bundle bundle = new Bundle();
        bundle.putString("ad_unit_id", adUnitId);
        FirebaseManager.getInstance().log("native_load_query", bundle);
    }


    @Override
    public void onAdRevenuePaid(MaxAd ad) {

        // Every paid event is reported to Firebase first, whether or not a callback exists.
        FirebaseManager.getInstance().onFirebaseAdRevenueForMax(ad.getRevenue(),
                ad.getNetworkName(),
                ad.getAdUnitId(),
                ad.getFormat().getDisplayName()
        );

        String adUnitId = ad.getAdUnitId();
        if (callbacks.containsKey(adUnitId)) {
            AdCallback callback = callbacks.get(adUnitId);
            if (callback != null) {
                // The revenue is formatted to eight decimals and any comma turned into a dot, so
                // 0.00123 gives "0.00123000" even in a locale that writes "0,00123000". The third
                // argument is always empty.
                callback.onAdRevenuePaid(ad.getNetworkPlacement(),
                        new DecimalFormat("0.00000000").format(ad.getRevenue()).replace(",", "."),
                        "");
            }
        }
    }

    /**
     * Destroys the stored ad through its loader, then the loader itself, and nulls the ad and view
     * entries while the loader entry stays. Any exception is caught and printed, which leaves the
     * steps after it undone.
     */
    public void recycleNativeAd(String adUnitId){
        try {
            if(nativeAds.get(adUnitId)!= null){
                maxNativeAdLoaders.get(adUnitId).destroy(nativeAds.get(adUnitId));
                nativeAds.put(adUnitId,null);
            }
            if(maxNativeAdLoaders.get(adUnitId)!= null){
                maxNativeAdLoaders.get(adUnitId).destroy();
            }
            // The view entry is cleared even when no ad was stored.
            maxNativeAdViews.put(adUnitId,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static MaxADNativeManager getInstance() {
        return NativeManagerHolder.instance;
    }

    /**
     * The instance is created when this holder class is first initialised, which the JVM does
     * once, on first use such as getInstance().
     */
    public static final class NativeManagerHolder {
        public static MaxADNativeManager instance = new MaxADNativeManager();
    }


}
