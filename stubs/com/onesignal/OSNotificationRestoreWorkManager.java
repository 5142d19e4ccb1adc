// Stand-in for OneSignal's notification restorer: posts each row of the cursor again as a plain local notification.
package com.onesignal;

import android.content.Context;
import android.database.Cursor;

import org.json.JSONObject;

public class OSNotificationRestoreWorkManager {
    public static final String[] COLUMNS_FOR_RESTORE = {"android_notification_id", "full_data", "created_time"};

    public static void showNotificationsFromCursor(Context context, Cursor cursor, int delay) {
        // The delay argument is ignored here; OneSignal waits between restored notifications.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("android_notification_id"));
            JSONObject data;
            try {
                data = new JSONObject(cursor.getString(cursor.getColumnIndex("full_data")));
            } catch (Exception e) {
                data = new JSONObject();
            }
            GenerateNotification.post(context, id, data.optString("title"), data.optString("alert"), null, false);
        }
    }
}
