/*
 * One shared instance holds a public Context, which stays null until a caller assigns it.
 */
package sdk;

import android.content.Context;

public class AppContextHolder {
    public static final AppContextHolder holder = new AppContextHolder();
    public Context context;
}
