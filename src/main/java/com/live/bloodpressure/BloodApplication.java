package com.live.bloodpressure;

import android.app.Application;

/**
 * 应用入口，manifest 中的 application
 */
public class BloodApplication extends Application {

    public static BloodApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
