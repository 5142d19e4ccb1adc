/*
 * Logs SDK errors with their exception under one fixed tag.
 */
package com.lt.xs.utils;

import android.util.Log;

public class XSSDKDebug {

    private static final String TAG = "XSSDK";

    public static void onError(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
