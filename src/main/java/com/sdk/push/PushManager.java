/*
 * Singleton BaseManager whose init sets up OneSignal push using the application context and an app
 * id read from the onesignal_app_id string resource; resume and pause do nothing.
 */
package com.sdk.push;

import android.content.Context;

import com.onesignal.OneSignal;
import com.sdk.common.BaseManager;
import com.sdk.common.ResourceUtil;
import com.sdk.common.SdkManager;

public class PushManager extends BaseManager {

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void init() {
        Context context = SdkManager.getInstance().getApplication();
        String key = "onesignal_app_id";
        String appId = context.getString(ResourceUtil.getStringId(key));
        OneSignal.logCatLevel = 7;
        OneSignal.visualLogLevel = 1;
        OneSignal.initWithContext(context);
        OneSignal.setAppId(appId);
        // Asks for notification permission without falling back to settings and without a response
        // handler.
        OneSignal.promptForPushNotifications(false, null);
    }

    public static PushManager getInstance() {
        return InstanceHolder.instance;
    }

    public static final class InstanceHolder {
        public static PushManager instance = new PushManager();
    }

}
