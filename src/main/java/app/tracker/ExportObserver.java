/*
 * Passes the result of the records query to the presenter's current export callback, cast to
 * CsvExporter; an error becomes an empty list, which the exporter ignores.
 */
package app.tracker;

import java.util.ArrayList;

import app.observer.CallbackObserver;

import data.BloodRecord;

public final class ExportObserver extends CallbackObserver<ArrayList<BloodRecord>> {

    public final SettingsPresenter presenter;

    public ExportObserver(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ArrayList<BloodRecord> list) {
        ExportListener callback = presenter.callback;
        // A null callback means no export is pending, and the result is dropped.
        if (callback != null) {
            ((CsvExporter) callback).exportRecords(list);
        }
    }

    @Override
    public void onError(Throwable e) {
        ExportListener callback = presenter.callback;
        if (callback != null) {
            ((CsvExporter) callback).exportRecords(new ArrayList<>());
        }
    }
}
