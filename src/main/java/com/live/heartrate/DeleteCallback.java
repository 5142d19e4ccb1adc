/*
 * Handles the end of a heart rate delete. On success it tells each registered state listener to
 * reload, then closes the creating activity; on failure it only logs and leaves the activity open.
 */
package com.live.heartrate;

import app.util.Logger;

import app.observer.CompletionObserver;

/**
 * Callback when a heart rate record is deleted
 */
public final class DeleteCallback extends CompletionObserver {

    public final HeartRateCreateAct activity;


    public DeleteCallback(HeartRateCreateAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable e) {
        Logger.log("devlog", "delete error");
    }

    @Override
    public final void onComplete() {
        HeartRateNotifier.getInstance().notifyListeners(false);

        HeartRateCreateAct.dismissAndFinish(activity);

    }
}
