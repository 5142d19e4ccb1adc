package app.ui.callbacks;

import app.util.CountdownTimer;

/**
 * The splash countdown's listener: it holds the SplashActivity and its {@link CountdownTimer}.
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
        this.activity = activity;
        this.timer = timer;
    }

    /**
     * Moves the progress bar; once the ad is loaded the splash goes on to show it.
     */
    @Override
    public void onTick(int progress) {
        activity.progressBar.setProgress(progress);
        if (activity.adLoaded) {
            com.live.bloodpressure.activity.SplashActivity.onLoadingOver(activity, timer);
        }
    }

    /**
     * Time is up: the splash shows the ad, or leaves when none is ready.
     */
    @Override
    public void onFinish() {
        com.live.bloodpressure.activity.SplashActivity.onLoadingOver(activity, timer);
    }
}
