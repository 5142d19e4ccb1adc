package app.ui.callbacks;

import app.util.CountdownTimer;

/**
 * A listener that holds a reference to the SplashActivity and its {@link CountdownTimer}.
 */
public final class SplashStepListener implements CountdownTimer.Listener {
    // The owner activity.
    public final com.live.bloodpressure.activity.SplashActivity activity;
    // The timer of the splash screen.
    public final CountdownTimer timer;

    /**
     * Creates a new listener.
     * @param activity The SplashActivity to be managed.
     * @param timer The CountdownTimer of the splash screen.
     */
    public SplashStepListener(com.live.bloodpressure.activity.SplashActivity activity, CountdownTimer timer) {
        // This class only holds the activity and the timer. It declares no callback methods of its
        // own.
        this.activity = activity;
        this.timer = timer;
    }
}
