/*
 * Passes the result of the repository's all-records query to the presenter's listener. A loaded
 * list is handed on as it is, and a failure is reported as an empty list, so the page takes its
 * no-data path instead of an error path. A result that arrives while no listener is set is
 * dropped.
 */
package app.tracker;

import data.BloodRecord;
import app.observer.CallbackObserver;

import java.util.ArrayList;
import java.util.List;

public final class RecordsObserver extends CallbackObserver<ArrayList<BloodRecord>> {

    public RecordsObserver(TrackerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(ArrayList<BloodRecord> value) {
        TrackerPresenter.RecordsListener listener = this.presenter.listener;
        if (listener != null) {
            listener.onRecordsLoaded(value);
        }

    }

    @Override
    public final void onError(Throwable error) {
        Iterable iterable = new ArrayList();
        TrackerPresenter.RecordsListener listener = this.presenter.listener;
        if (listener != null) {
            listener.onRecordsLoaded((List) iterable);
        }

    }

    public final TrackerPresenter presenter;
}
