/*
 * Sets up the process at start: it keeps a static handle to itself, opens the local store, then
 * starts the SDK with its config.
 */
package com.live.bloodpressure;

import android.app.Application;

import com.lt.xs.database.DataCenter;
import com.sdk.common.SdkConfig;
import com.sdk.common.SdkManager;

/**
 * 应用入口，manifest 中的 application
 */
public class BloodApplication extends Application {

    public static BloodApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Opened before the SDK so the shared store is ready for anything that runs later.
        DataCenter.init(this);
        SdkManager.getInstance().init(this, new SdkConfig(true, null));
    }
}
