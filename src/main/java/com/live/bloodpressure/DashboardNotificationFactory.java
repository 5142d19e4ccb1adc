/*
 * Builds an ongoing, silent dashboard notification from a custom layout whose daily, heart and
 * blood areas each open SplashActivity with a different "page" extra. buildDashboardNotification
 * assembles the notification, and createPageIntent supplies one PendingIntent per area. Each
 * intent takes a fresh request code from a shared static counter, so the three intents stay
 * separate.
 */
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
     * Shared counter for request codes, starting at 6000 and never reset, so the first build uses
     * 6000, 6001 and 6002 and the next build uses 6003 to 6005.
     */
    public static int requestCode = 6000;


    public static PendingIntent createPageIntent(Context context, int page) {
        PendingIntent activity;
        // FLAG_IMMUTABLE is needed from API 31. Older versions use FLAG_UPDATE_CURRENT.
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        intent.putExtra("page", page);
        // The post-increment gives each intent its own request code, because intents that differ
        // only in extras would otherwise match one PendingIntent and share one "page" value.
        activity = PendingIntent.getActivity(context, requestCode++, intent, flags);

        return activity;
    }



    public static Notification buildDashboardNotification(Context context) {
        NotificationCompat.Builder build;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and every build reuses the same channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            // The persistent dashboard makes no sound.
            notificationManager.createNotificationChannel(new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW));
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
        Notification notification = build.build();
        // Assigning the flag overwrites anything the builder set and leaves only
        // FLAG_ONGOING_EVENT, which keeps the user from swiping the dashboard away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Pages 1, 2 and 3 go to the daily, heart and blood areas, and each call takes a new
        // request code.
        remoteViews.setOnClickPendingIntent(R.id.layout_daily, createPageIntent(context, 1));
        remoteViews.setOnClickPendingIntent(R.id.layout_heart, createPageIntent(context, 2));
        remoteViews.setOnClickPendingIntent(R.id.layout_blood, createPageIntent(context, 3));
        return notification;
    }
}
