/*
 * Eager singleton whose two reporting methods write only debug log lines under the FirebaseManager
 * tag. The MAX ad managers send every paid revenue here before their own callback, and the value
 * is logged as raw double text.
 */
package com.sdk.firebase;

import android.os.Bundle;

import app.util.Logger;

/**
 * 事件与广告收益上报；没有 Firebase，事件只写日志
 */
public class FirebaseManager {

    private static final String TAG = "FirebaseManager";
    private static final FirebaseManager INSTANCE = new FirebaseManager();

    public static FirebaseManager getInstance() {
        return INSTANCE;
    }

    public void log(String name, Bundle params) {
        Logger.debug(TAG, name, " ", String.valueOf(params));
    }

    public void onFirebaseAdRevenueForMax(double revenue, String network, String adUnitId, String format) {
        Logger.debug(TAG, "ad_revenue ", String.valueOf(revenue), " ", network, " ", adUnitId, " ", format);
    }
}
