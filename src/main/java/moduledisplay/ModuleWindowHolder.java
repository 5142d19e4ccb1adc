/*
 * Static density and window manager slots, zero and null until assigned.
 */
package moduledisplay;

import android.view.WindowManager;

public class ModuleWindowHolder {
    public static float density;
    public static WindowManager windowManager;
}
