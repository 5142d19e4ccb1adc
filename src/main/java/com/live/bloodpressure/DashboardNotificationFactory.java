package com.live.bloodpressure;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.live.bloodpressure.activity.SplashActivity;
import com.mgc.blood.pressureapp.R;

public final class DashboardNotificationFactory {

    /**
     * This is incremented for each intent, so the three click targets get separate PendingIntents
     * and keep their own page extra.
     */
    public static int requestCode = 6000;


    public static PendingIntent createPageIntent(Context context, int page) {
        PendingIntent activity;
        // 67108864 is FLAG_IMMUTABLE, which is needed from API 31. Older versions use
        // FLAG_UPDATE_CURRENT.
        int flags = Build.VERSION.SDK_INT >= 31 ? 67108864 : 134217728;
        Intent intent2 = new Intent();
        intent2.setClass(context, SplashActivity.class);
        intent2.putExtra("page", page);
        activity = PendingIntent.getActivity(context, requestCode++, intent2, flags);

        return activity;
    }



    public static Notification buildDashboardNotification(Context context) {
        NotificationCompat.Builder build;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 2 is IMPORTANCE_LOW, so the persistent dashboard makes no sound.
            notificationManager.createNotificationChannel(new NotificationChannel("notification_id", "notification_name", 2));
            build = new NotificationCompat.Builder(context, "notification_id");
        } else {
            build = new NotificationCompat.Builder(context);
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.blood_notification_layout);
        build.setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.app_icon);
        build.setContent(remoteViews);
        build.setSmallIcon(R.mipmap.app_icon);
        build.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon));
        build.setWhen(System.currentTimeMillis());
        Notification build2 = build.build();
        // Ongoing notification
        build2.flags = 32;
        // Each area sends its page number to SplashActivity in the page extra: 1 for daily, 2 for
        // heart, 3 for blood.
        remoteViews.setOnClickPendingIntent(R.id.layout_daily, createPageIntent(context, 1));
        remoteViews.setOnClickPendingIntent(R.id.layout_heart, createPageIntent(context, 2));
        remoteViews.setOnClickPendingIntent(R.id.layout_blood, createPageIntent(context, 3));
        return build2;
    }
}
