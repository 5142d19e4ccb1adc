/*
 * Forwards a named event and its parameters to the Firebase logging manager.
 */
package analytics;

import android.os.Bundle;

import com.sdk.firebase.FirebaseManager;

/**
 * 埋点事件
 */
public class Analytics {

    public static void logEvent(String name, Bundle params) {
        FirebaseManager.getInstance().log(name, params);
    }
}
