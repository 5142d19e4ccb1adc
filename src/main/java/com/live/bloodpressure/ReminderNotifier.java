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

    public static int lastType;

    public static Long lastShowTime = 0L;

    public NotificationManager notificationManager;
    public int requestCode = 5000;

    // Lazily created singleton instance
    public static final class Holder {
        public static final ReminderNotifier INSTANCE = new ReminderNotifier();
    }

    // Shows a reminder at most once every 30 minutes
    public final synchronized void showReminder(Context context, int i2) {
        // 1800000 ms is 30 minutes. Because lastShowTime starts at 0, the first call always
        // passes. The method is synchronized, so two threads on one instance cannot both pass the
        // check.
        if (System.currentTimeMillis() - lastShowTime.longValue() < 1800000L) {
            return;
        }
        // The time is stored before the launch and the post, so a launch or post that throws still
        // counts against the 30-minute window.
        lastShowTime = Long.valueOf(System.currentTimeMillis());
        lastType = i2;
        lastShowTime = Long.valueOf(System.currentTimeMillis());

        Log.d("h", "onStartCommand: Start Activity");
        new ActivityLauncher().launch(context);

        postNotification(context, i2);
    }

    public final void postNotification(Context context, int i2) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        this.notificationManager = notificationManager;
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel id is built from the type, so each reminder type gets its own channel.
            // Importance 4 is IMPORTANCE_HIGH.
            NotificationChannel notificationChannel = new NotificationChannel("id" + i2, "name", 4);
            this.notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, "id" + i2);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.small_notice_red_layout);
        builder.setCustomContentView(remoteViews);
        builder.setSmallIcon(R.mipmap.app_icon);
        builder.setPriority(2);
        // Map the notification id to the info text variant
        int i3 = 4;
        // Type 9 maps to 4, 12 to 2, 13 to 3, 19 to 5 and 21 to 6; any other type maps to 1. The
        // variant picks the string keys and the analytics event, e.g. type 13 reads
        // noti_info_3_title.
        if (i2 != 9) {
            if (i2 == 12) {
                i3 = 2;
            } else if (i2 == 13) {
                i3 = 3;
            } else if (i2 != 19) {
                i3 = i2 != 21 ? 1 : 6;
            } else {
                i3 = 5;
            }
        }
        // If a lookup fails, the layout keeps its own text and the event is not logged, but the
        // notification is still posted.
        try {
            remoteViews.setTextViewText(R.id.tv_title, AppUtils.getStringResourceByName("noti_info_" + i3 + "_title"));
            remoteViews.setTextViewText(R.id.tv_content, AppUtils.getStringResourceByName("noti_info_" + i3 + "_content"));
            Analytics.logEvent("bounced_info_" + i3 + "_show", null);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // From API 31 a mutability flag is required: 33554432 is FLAG_MUTABLE. Older versions use
        // FLAG_UPDATE_CURRENT (134217728).
        int i4 = Build.VERSION.SDK_INT >= 31 ? 33554432 : 134217728;
        Intent intent = new Intent();
        intent.putExtra("blood_type", i3);
        intent.setClass(context, SplashActivity.class);
        // A new request code for each post keeps earlier pending intents and their blood_type
        // extra from being replaced.
        builder.setContentIntent(PendingIntent.getActivity(context, this.requestCode++, intent, i4));
        builder.setAutoCancel(true);
        // The type is the notification id, so a new reminder of the same type replaces the one
        // before it.
        this.notificationManager.notify(i2, builder.build());
    }
}
