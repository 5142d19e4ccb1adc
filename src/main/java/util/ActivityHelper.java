/*
 * Points AppUtils at the given activity through a weak reference, which does not keep the activity
 * alive.
 */
package util;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.shared.utils.AppUtils;

/**
 * 记录当前 Activity，供 AppUtils 读取界面语言的资源
 */
public class ActivityHelper {

    public static void setup(Activity activity) {
        AppUtils.activityRef = new WeakReference<>(activity);
    }
}
