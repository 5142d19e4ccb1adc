// Stand-in for OneSignal's main class (obfuscated name): logging only; nothing is sent anywhere.
package com.onesignal;

import android.util.Log;

public class g3_2 {
    private static final String TAG = "OneSignal";

    /** Logs at level 1 none, 2 fatal, 3 error, 4 warn, 5 info, 6 debug, 7 verbose. */
    public static void a(int level, String message, Throwable throwable) {
        switch (level) {
            case 1:
                return;
            case 2:
            case 3:
                Log.e(TAG, message, throwable);
                return;
            case 4:
                Log.w(TAG, message, throwable);
                return;
            case 5:
                Log.i(TAG, message, throwable);
                return;
            case 6:
                Log.d(TAG, message, throwable);
                return;
            default:
                Log.v(TAG, message, throwable);
        }
    }
}
