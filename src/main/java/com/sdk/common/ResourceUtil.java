/*
 * Looks up a string resource id by name in the app package, giving 0 when none exists;
 * SdkManager.init must have run first, since the application comes from it.
 */
package com.sdk.common;

import android.app.Application;

public class ResourceUtil {

    public static int getStringId(String name) {
        Application application = SdkManager.getInstance().getApplication();
        return application.getResources().getIdentifier(name, "string", application.getPackageName());
    }
}
