/*
 * Static pass-through of preference reads to SpUtils.get with the same context, key and default.
 */
package com.sdk.common;

import android.content.Context;

import util.SpUtils;

public class SharedPreferencesUtils {

    public static Object getParam(Context context, String key, Object defaultObject) {
        return SpUtils.get(context, key, defaultObject);
    }
}
