// Stand-in for OneSignal's main class (obfuscated name): keeps its settings and app id, logs; nothing is sent anywhere.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class g3_2 {
    private static final String TAG = "OneSignal";
    /** Log level. */
    public static int g_3;
    /** Visual log level. */
    public static int f;
    static Context context;
    static String appId;
    static boolean requiresPrivacyConsent;

    /** Keeps the application context. */
    public static void A(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Keeps the app id. */
    public static void S(String id) {
        appId = id;
        Log.i(TAG, "app id " + id);
    }

    /** Privacy consent setting; the second argument is a completion handler, unused here. */
    public static void I(boolean required, Object handler) {
        requiresPrivacyConsent = required;
    }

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
