// Stand-in for OneSignal's notification generation job: the context, payload and flags of one notification.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OSNotificationGenerationJob {
    public Context context;
    public JSONObject jsonPayload;
    public boolean restoring;
    public Long shownTimeStamp;

    public OSNotificationGenerationJob(Context context) {
        this.context = context;
    }
}
