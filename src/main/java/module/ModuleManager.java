/*
 * Eager singleton of flavor 1's shared state; ModuleTask writes the latest music volume fraction
 * into volume, which starts at 0.
 */
package module;

import app.shared.utils.AppUtils;
import moduletask.ModuleTask;

/**
 * SDK state of flavor 1.
 */
public class ModuleManager {

    private static final ModuleManager INSTANCE = new ModuleManager();
    public final ModuleContextHolder appComponent = ModuleContextHolder.holder;
    public final AppUtils appUtils = new AppUtils();
    public ModuleTask task;
    public float volume;

    public static ModuleManager getInstance() {
        return INSTANCE;
    }
}
