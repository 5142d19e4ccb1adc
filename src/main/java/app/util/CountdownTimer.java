/*
 * One Runnable reposts itself on the main thread. Each run raises step and reports step*100/STEPS,
 * so over 5 s the progress goes 2, 4, … 100. At step 50 it reports onFinish instead of reposting.
 * cancel removes the pending run, sets the cancelled flag and drops the listener, so a run already
 * underway reports nothing further.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 开屏倒计时：在主线程上把进度从 0 走到 100，每一步回调一次，走完回调结束；cancel 后不再回调
 */
public class CountdownTimer {

    public static final long DURATION_MS = 5000;
    /**
     * 5000 ms / 50 steps gives one tick every 100 ms.
     */
    public static final int STEPS = 50;

    public Listener stepListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int step;
    private boolean cancelled;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step++;
            if (stepListener != null) {
                stepListener.onTick(step * 100 / STEPS);
            }
            if (step >= STEPS) {
                if (stepListener != null) {
                    stepListener.onFinish();
                }
            } else if (!cancelled) {
                // A listener may cancel from inside its tick; then no next tick is posted.
                handler.postDelayed(this, DURATION_MS / STEPS);
            }
        }
    };

    public void start() {
        step = 0;
        cancelled = false;
        // Removing any pending tick stops a second start from running two tick chains at once.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, DURATION_MS / STEPS);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        cancelled = true;
        // Dropping the listener also silences a tick that is already running.
        stepListener = null;
    }

    public interface Listener {
        void onTick(int progress);

        void onFinish();
    }
}
