package com.live.heartrate;

import analytics.Analytics;

import app.observer.CompletionObserver;

import app.tag.MeasureFragment;

public final class MeasureCallback extends CompletionObserver {

    public final MeasureFragment fragment;

    public MeasureCallback(MeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onComplete() {
        // true marks a completed measurement, unlike the false sent after a save or delete.
        HeartRateNotifier.getInstance().notifyListeners(true);
        Analytics.logEvent("measure_success", null);

        // The fragment may have been detached before completion. getActivity() then returns null
        // and there is nothing to finish.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().finish();
    }

}
