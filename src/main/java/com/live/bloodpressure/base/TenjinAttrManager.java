/*
 * Fetches install attribution from the SDK and stores the first non-empty values in DataCenter
 * under adj_network and adj_adid. requestAttribution makes the first call and starts a retry loop
 * on a handler. The loop re-requests every five seconds while adj_network is still empty. The
 * requesting flag makes overlapping calls return early.
 */
package com.live.bloodpressure.base;

import android.os.Handler;
import android.text.TextUtils;

import com.lt.xs.database.DataCenter;
import com.sdk.common.SdkManager;
import com.sdk.common.callback.TenjinAttributionCallback;

/**
 * Tenjin 归因获取，结果存入 adj_network / adj_adid
 */
public final class TenjinAttrManager {
    public volatile boolean requesting = false;
    /**
     * Never reset, so the limit of 20 retries applies for the whole life of the singleton.
     */
    public int retryCount;
    /**
     * The no-argument Handler binds to the looper of the thread that first touches INSTANCE. That
     * thread must have a looper, as the main thread in onResume does.
     */
    public final Handler handler = new Handler();
    public RetryRunnable retryRunnable = new RetryRunnable();

    public static final class InstanceHolder {
        public static final TenjinAttrManager INSTANCE = new TenjinAttrManager();
    }

    public final void requestAttribution() {
        if (requesting) {
            return;
        }
        requesting = true;
        String adjNetworkSaved = DataCenter.getString("adj_network", "");
        // Already attributed, so the flag is released and no request is made.
        if (!TextUtils.isEmpty(adjNetworkSaved)) {
            requesting = false;
            return;
        }
        SdkManager.getInstance().getTenjinAttribution(new AttributionCallback(), false);
        // The retry loop starts whatever the first call returns. Each run checks the stored value
        // itself.
        handler.postDelayed(retryRunnable, 5000L);
    }

    /**
     * 保存首次拿到的归因值，两项都拿到后结束请求状态
     */
    class AttributionCallback implements TenjinAttributionCallback {
        @Override
        public void onAttributionChanged(String attribution, String reference) {
            // Stored values are never overwritten, so the first reported attribution and reference
            // are kept.
            if (!TextUtils.isEmpty(attribution)) {
                String adjAttribution = DataCenter.getString("adj_network", "");
                if (TextUtils.isEmpty(adjAttribution)) {
                    DataCenter.putString("adj_network", attribution);
                }
            }
            if (!TextUtils.isEmpty(reference)) {
                String adjReference = DataCenter.getString("adj_adid", "");
                if (TextUtils.isEmpty(adjReference)) {
                    DataCenter.putString("adj_adid", reference);
                }
            }
            // The request counts as finished only when one callback carries both values. A partial
            // answer leaves requesting true, and later requestAttribution calls keep returning
            // early.
            if (!TextUtils.isEmpty(attribution) && !TextUtils.isEmpty(reference)) {
                requesting = false;
            }
        }
    }

    final class RetryRunnable implements Runnable {
        @Override
        public final void run() {
            // Runs at 5 s, 10 s and so on. While retryCount is 0 through 19 it re-requests and
            // reschedules, so the last retry goes out about 100 s after the first call and the
            // next run returns. Once adj_network is saved, the loop stops without rescheduling.
            if (retryCount >= 20) {
                return;
            }
            String adjNetworkSaved = DataCenter.getString("adj_network", "");
            if (TextUtils.isEmpty(adjNetworkSaved)) {
                SdkManager.getInstance().getTenjinAttribution(new AttributionCallback(), true);
                handler.postDelayed(retryRunnable, 5000L);
                retryCount++;
            }
        }
    }
}
