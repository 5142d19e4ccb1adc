/*
 * Holds the record repository and the export callback that SettingsFragment sets for each export
 * and ExportObserver reads when the query completes.
 */
package app.tracker;

import com.live.bloodpressure.base.BasePresenter;

import data.RecordDao;
import data.RecordRepository;

public final class SettingsPresenter extends BasePresenter {

    public ExportListener callback;
    public RecordRepository model = new RecordRepository(new RecordDao());

    public SettingsPresenter() {
        super(0, null);
    }

}
