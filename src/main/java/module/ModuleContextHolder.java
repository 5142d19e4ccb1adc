/*
 * One shared holder whose public context stays null until assigned.
 */
package module;

import android.content.Context;

public class ModuleContextHolder {
    public static final ModuleContextHolder holder = new ModuleContextHolder();
    public Context context;
}
