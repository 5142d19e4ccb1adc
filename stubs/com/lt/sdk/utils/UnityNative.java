// Stand-in for the vendor XS SDK (not served here): event reports are written to the log (tag XSEvent), nothing is
// sent; the device id is made once per install and kept in DataCenter.
package com.lt.sdk.utils;

import android.util.Log;

import com.lt.xs.database.DataCenter;

import java.util.UUID;

public class UnityNative {
    private static final String TAG = "XSEvent";

    public static void OnEventString(String name, String value) {
        Log.i(TAG, name + " " + value);
    }

    public static void OnEvent(String name) {
        Log.i(TAG, name);
    }

    public static String getTdid() {
        String tdid = DataCenter.getString("xs_tdid", "");
        if (tdid.isEmpty()) {
            tdid = UUID.randomUUID().toString();
            DataCenter.putString("xs_tdid", tdid);
        }
        return tdid;
    }

    public static String GetRandomId() {
        return UUID.randomUUID().toString();
    }

    public static String GetUAParam() {
        return "";
    }
}
