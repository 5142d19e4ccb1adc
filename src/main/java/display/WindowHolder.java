/*
 * Static slots for screen density and the window manager, zero and null until assigned.
 */
package display;

import android.view.WindowManager;

public class WindowHolder {
    public static float density;
    public static WindowManager windowManager;
}
