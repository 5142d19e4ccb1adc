/*
 * Starts SplashActivity; FLAG_ACTIVITY_NEW_TASK allows a non-activity context, such as the
 * application context.
 */
package launcher;

import android.content.Context;
import android.content.Intent;

import com.live.bloodpressure.activity.SplashActivity;

/**
 * 以新任务启动开屏页
 */
public class ActivityLauncher {

    public void launch(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
