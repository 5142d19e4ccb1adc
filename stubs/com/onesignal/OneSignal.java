// Stand-in for OneSignal's main class: keeps its context and app id, logs; nothing is sent anywhere and no push
// permission is asked for.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private static final String TAG = "OneSignal";
    /** Log levels, 1 none, 2 fatal, 3 error, 4 warn, 5 info, 6 debug, 7 verbose. */
    public static int logCatLevel;
    public static int visualLogLevel;
    static Context context;
    static String appId;

    public static void initWithContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
        android.util.Log.i(TAG, "app id " + id);
    }

    /** The stand-in shows no prompt; the handler is not called. */
    public static void promptForPushNotifications(boolean fallbackToSettings, Object handler) {
    }

    /** Logs at level 1 none, 2 fatal, 3 error, 4 warn, 5 info, 6 debug, 7 verbose. */
    public static void Log(int level, String message, Throwable throwable) {
        switch (level) {
            case 1:
                return;
            case 2:
            case 3:
                android.util.Log.e(TAG, message, throwable);
                return;
            case 4:
                android.util.Log.w(TAG, message, throwable);
                return;
            case 5:
                android.util.Log.i(TAG, message, throwable);
                return;
            case 6:
                android.util.Log.d(TAG, message, throwable);
                return;
            default:
                android.util.Log.v(TAG, message, throwable);
        }
    }
}
