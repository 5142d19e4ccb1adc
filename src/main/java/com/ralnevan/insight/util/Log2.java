/*
 * Writes any object, null included, to the debug log under tag Log2.
 */
package com.ralnevan.insight.util;

import android.util.Log;

public final class Log2 {
    public static void log(Object message) {
        Log.d("Log2", String.valueOf(message));
    }
}
