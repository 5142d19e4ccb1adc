/*
 * Ends a heart rate save. Success records the first-save flag in shared preferences when needed,
 * notifies listeners without the add flag and closes the creating screen. Failure closes the
 * screen without notifying anyone.
 */
package com.live.heartrate;

import app.util.Logger;
import util.SpUtils;

import app.observer.CompletionObserver;

public final class SaveCallback extends CompletionObserver {

    public final HeartRateCreateAct activity;


    public SaveCallback(HeartRateCreateAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable e) {
        HeartRateCreateAct.dismissAndFinish(activity);
        Logger.log("devlog", "save error");
    }

    @Override
    public final void onComplete() {

        // Both branches notify the same way; only the first save also writes hasStoreHeartRate as
        // true.
        if (activity.isFirstTime) {
            SpUtils.put(activity, "hasStoreHeartRate", Boolean.valueOf(true));
            HeartRateNotifier.getInstance().notifyListeners(false);
        } else {
            HeartRateNotifier.getInstance().notifyListeners(false);
        }

        HeartRateCreateAct.dismissAndFinish(activity);
        Logger.log("devlog", "save success");

    }

}
