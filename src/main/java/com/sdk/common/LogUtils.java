/*
 * Shared eager singleton that writes error-level lines only, always under the fixed SdkManager
 * tag.
 */
package com.sdk.common;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "SdkManager";
    private static final LogUtils INSTANCE = new LogUtils();

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public void e(String message) {
        Log.e(TAG, message);
    }
}
