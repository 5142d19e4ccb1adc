package com.ralnevan.insight.task;

import android.os.Handler;

/**
 * Once started, ticks on the handler after initialDelay ms and then every period ms.
 */
public class PeriodicTask implements Task {

    private final Handler handler;
    private final long initialDelay;
    private final long period;
    private boolean started;
    public int ticks;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticks++;
            onTick();
            handler.postDelayed(this, period);
        }
    };

    public PeriodicTask(Handler handler, long initialDelay, long period) {
        this.handler = handler;
        this.initialDelay = initialDelay;
        this.period = period;
    }

    @Override
    public void execute() {
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(tick, initialDelay);
    }

    /** Called on each tick; for a subclass. */
    protected void onTick() {
    }

    public void stop() {
        handler.removeCallbacks(tick);
        started = false;
    }
}
