/*
 * Keeps the SDK's string values in one private SharedPreferences file. init must run before any
 * read or write, since both use the static preferences it sets.
 */
package com.lt.xs.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.lt.xs.service.Constant;

/**
 * SDK 本地数据存储
 */
public class DataCenter {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context ties the store to the process instead of the caller.
        preferences = context.getApplicationContext().getSharedPreferences(Constant.COMMON_SHARE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
