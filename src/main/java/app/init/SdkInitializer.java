/*
 * Startup work is picked by the flavor passed to the constructor: 0 selects the SdkManager2 group,
 * and any other value selects the ModuleManager group. init first validates the context. On the
 * first call it sets the initialized flag, builds a handler-driven observer or task on the
 * manager, registers an activity tracker when the context is an Application, and stores screen
 * density, the WindowManager and the application context in static holders. Later calls on the
 * same instance only repeat the context check.
 */
package app.init;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import app.sdk.task.VolumeObserver;
import config.ConfigComponent;
import dates.DateUtils;
import display.WindowHolder;
import module.ModuleActivityTracker;
import module.ModuleContextHolder;
import module.ModuleManager;
import moduledisplay.ModuleWindowHolder;
import moduletask.ModuleTask;
import paint.PaintApplier;
import sdk.ActivityTracker;
import sdk.AppContextHolder;
import sdk.SdkManager2;
import app.shared.utils.AppUtils;

// Runs the one-time start-up for one of two component sets, chosen by flavor.
public final class SdkInitializer {
    /**
     * An instance field, not a static one, so the once-only guard covers calls on this object.
     */
    public boolean initialized;
    public final int flavor;

    public SdkInitializer(int i) {
        flavor = i;
    }

    /**
     * Both branches pass the same null message to a DateUtils context check.
     */
    public final void validateContext(Context context) {
        switch (flavor) {
            case 0:
                DateUtils.checkApplicationContext(context, "Application Context cannot be null");
                return;
            default:
                DateUtils.verifyApplicationContext(context, "Application Context cannot be null");
                return;
        }
    }

    public final boolean isInitialized() {
        switch (flavor) {
            case 0:
                return initialized;
            default:
                return initialized;
        }
    }

    public final void init(Context context) {
        switch (flavor) {
            case 0:
                validateContext(context);
                // The flag is set before the setup steps, so if one of them throws, later calls
                // skip the setup rather than retry it.
                if (!isInitialized()) {
                    switch (flavor) {
                        case 0:
                            initialized = true;
                            break;
                        default:
                            initialized = true;
                            break;
                    }
                    SdkManager2 manager = SdkManager2.getInstance();
                    // Calling getClass() on these fields throws NullPointerException when a field
                    // is null, so setup fails early if the manager's components are missing.
                    manager.appComponent.getClass();
                    PaintApplier impl = new PaintApplier();
                    ConfigComponent configComponent = manager.configComponent;
                    // new Handler() binds to the calling thread's Looper, so init must run on a
                    // thread that has one, such as the main thread.
                    Handler handler = new Handler();
                    configComponent.getClass();
                    manager.volumeObserver = new VolumeObserver(handler, context, impl, manager);
                    ActivityTracker activityTracker = ActivityTracker.instance;
                    // Activity tracking is registered only for an Application context; any other
                    // context skips it, and the rest of the setup still runs.
                    if (context instanceof Application) {
                        ((Application) context).registerActivityLifecycleCallbacks(activityTracker);
                    }
                    // Density and the WindowManager come from the passed context, while the holder
                    // keeps getApplicationContext(), so it holds the application-wide context
                    // instead.
                    WindowHolder.density = context.getResources().getDisplayMetrics().density;
                    WindowHolder.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    AppContextHolder appContextHolder = AppContextHolder.holder;
                    Context applicationContext = context.getApplicationContext();
                    appContextHolder.getClass();
                    appContextHolder.context = applicationContext;
                }
                return;
            default:
                // Follows the same steps as the flavor 0 branch, using the ModuleManager group and
                // a DateUtils instance in place of the PaintApplier.
                validateContext(context);
                if (!isInitialized()) {
                    switch (flavor) {
                        case 0:
                            initialized = true;
                            break;
                        default:
                            initialized = true;
                            break;
                    }
                    ModuleManager moduleManager = ModuleManager.getInstance();
                    moduleManager.appComponent.getClass();
                    DateUtils impl2 = new DateUtils();
                    AppUtils appComponent = moduleManager.appUtils;
                    Handler handler2 = new Handler();
                    appComponent.getClass();
                    moduleManager.task = new ModuleTask(handler2, context, impl2, moduleManager);
                    ModuleActivityTracker activityTracker2 = ModuleActivityTracker.instance;
                    if (context instanceof Application) {
                        ((Application) context).registerActivityLifecycleCallbacks(activityTracker2);
                    }
                    ModuleWindowHolder.density = context.getResources().getDisplayMetrics().density;
                    ModuleWindowHolder.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    ModuleContextHolder moduleContextHolder = ModuleContextHolder.holder;
                    Context applicationContext2 = context.getApplicationContext();
                    moduleContextHolder.getClass();
                    moduleContextHolder.context = applicationContext2;
                }
                return;
        }
    }
}
