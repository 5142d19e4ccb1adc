/*
 * Posts reminder notifications, with showReminder letting through at most one call every 30
 * minutes. An accepted call records the time and type in static fields, launches an activity
 * through ActivityLauncher and then calls postNotification. That method maps the type to a text
 * variant, fills a custom layout, logs an analytics event and posts a tappable high-priority
 * notification. Because the throttle fields are static, every instance shares them, but a direct
 * call to postNotification skips the throttle.
 */
package com.live.bloodpressure;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.live.bloodpressure.activity.SplashActivity;
import com.mgc.blood.pressureapp.R;

import analytics.Analytics;
import launcher.ActivityLauncher;
import app.shared.utils.AppUtils;

public final class ReminderNotifier {

    /**
     * The type passed to the most recent accepted showReminder call.
     */
    public static int lastType;

    /**
     * Epoch milliseconds of the last accepted reminder, starting at 0 so that the first call
     * always passes the 30-minute check.
     */
    public static Long lastShowTime = 0L;

    public NotificationManager notificationManager;
    /**
     * Per-instance request-code counter starting at 5000, so each content intent gets its own
     * PendingIntent.
     */
    public int requestCode = 5000;

    // Lazily created singleton instance
    public static final class Holder {
        public static final ReminderNotifier INSTANCE = new ReminderNotifier();
    }

    // Shows a reminder at most once every 30 minutes
    public final synchronized void showReminder(Context context, int type) {
        // 1800000 ms is 30 minutes, so after a reminder at time T a call at T+1000000 returns
        // early and one at T+1800000 goes ahead.
        if (System.currentTimeMillis() - lastShowTime < 1800000L) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        lastType = type;
        lastShowTime = System.currentTimeMillis();

        Log.d("h", "onStartCommand: Start Activity");
        // The activity launches before the notification is posted.
        new ActivityLauncher().launch(context);

        postNotification(context, type);
    }

    public final void postNotification(Context context, int type) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notificationManager = notificationManager;
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel id is built from the type, so each reminder type gets its own channel.
            NotificationChannel notificationChannel = new NotificationChannel("id" + type, "name", NotificationManager.IMPORTANCE_HIGH);
            this.notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, "id" + type);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.small_notice_red_layout);
        builder.setCustomContentView(remoteViews);
        builder.setSmallIcon(R.mipmap.app_icon);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // Map the notification id to the info text variant
        int variant = 4;
        // Type 9 gives variant 4, 12 gives 2, 13 gives 3, 19 gives 5, 21 gives 6 and any other
        // type gives 1.
        if (type != 9) {
            if (type == 12) {
                variant = 2;
            } else if (type == 13) {
                variant = 3;
            } else if (type != 19) {
                variant = type != 21 ? 1 : 6;
            } else {
                variant = 5;
            }
        }
        // Both strings are looked up by names built from the variant, for example
        // "noti_info_2_title". Any exception from the lookup or the analytics call is printed, and
        // the notification is still posted.
        try {
            remoteViews.setTextViewText(R.id.tv_title, AppUtils.getStringResourceByName("noti_info_" + variant + "_title"));
            remoteViews.setTextViewText(R.id.tv_content, AppUtils.getStringResourceByName("noti_info_" + variant + "_content"));
            Analytics.logEvent("bounced_info_" + variant + "_show", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From API 31 a mutability flag is required. Older versions use FLAG_UPDATE_CURRENT.
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        Intent intent = new Intent();
        // The extra holds the variant, not the raw type.
        intent.putExtra("blood_type", variant);
        intent.setClass(context, SplashActivity.class);
        builder.setContentIntent(PendingIntent.getActivity(context, this.requestCode++, intent, flags));
        builder.setAutoCancel(true);
        // The type doubles as the notification id, so a new reminder of the same type replaces the
        // earlier one, and auto-cancel removes it when tapped.
        this.notificationManager.notify(type, builder.build());
    }
}
