// Stand-in for OneSignal's notification builder: posts a group's summary locally.
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;

public class GenerateNotification {
    static final String CHANNEL = "fcm_fallback_notification_channel";
    private static Context context;

    public static void setStatics(Context ctx) {
        context = ctx;
    }

    public static void createSummaryNotification(OSNotificationGenerationJob job, Object notifBuilder) {
        Context ctx = context != null ? context : job.context;
        String group = job.jsonPayload.optString("grp", null);
        if (group == null) {
            return;
        }
        Integer id = null;
        Cursor cursor = OneSignalDbHelper.getInstance(ctx).query("notification", new String[]{"android_notification_id"},
                "group_id = ? AND is_summary = 1", new String[]{group}, null);
        try {
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        // Without a summary row nothing is posted, whereas OneSignal creates a summary with a new
        // id.
        if (id == null) {
            return;
        }
        // The text comes from the triggering payload only, not from the group's notifications as
        // in OneSignal.
        post(ctx, id, job.jsonPayload.optString("title"), job.jsonPayload.optString("alert"), group, true);
    }

    static void post(Context ctx, int id, String title, String text, String group, boolean summary) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(ctx, CHANNEL);
        } else {
            builder = new Notification.Builder(ctx);
        }
        builder.setSmallIcon(ctx.getApplicationInfo().icon).setContentTitle(title).setContentText(text);
        if (group != null) {
            builder.setGroup(group).setGroupSummary(summary);
        }
        manager.notify(id, builder.build());
    }
}
