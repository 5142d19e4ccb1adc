package module;

import sdk.ActivityTracker;

/**
 * The activity tracker of flavor 1, apart from flavor 0's.
 */
public class ModuleActivityTracker extends ActivityTracker {
    public static final ModuleActivityTracker instance = new ModuleActivityTracker();
}
