/*
 * Ends a measurement save. Success notifies listeners with add set, which reloads the record
 * screen and brings its tab forward; it also logs the event and closes the measuring screen.
 * Failure logs the error and shows a toast.
 */
package com.live.heartrate;

import android.widget.Toast;

import com.mgc.blood.pressureapp.R;

import analytics.Analytics;

import app.observer.CompletionObserver;
import app.util.Logger;

import app.tag.MeasureFragment;

public final class MeasureCallback extends CompletionObserver {

    public final MeasureFragment fragment;

    public MeasureCallback(MeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(Throwable th) {
        Logger.error("devlog", "measure save error", th);
        // The toast needs an attached activity, so a detached fragment only logs.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.measure_save_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onComplete() {
        HeartRateNotifier.getInstance().notifyListeners(true);
        Analytics.logEvent("measure_success", null);

        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().finish();
    }

}
