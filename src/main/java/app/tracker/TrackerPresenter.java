/*
 * Holds the repository that the fragment queries on each resume, and the listener that the
 * fragment installs in initData. RecordsObserver reads that listener when results arrive.
 */
package app.tracker;

import com.live.bloodpressure.base.BasePresenter;
import data.BloodRecord;
import data.RecordDao;
import data.RecordRepository;

import java.util.List;

public final class TrackerPresenter extends BasePresenter {
    public RecordRepository dataModel;
    public RecordsListener listener;

    public TrackerPresenter() {
        super(0, null);
        this.dataModel = new RecordRepository(new RecordDao());
    }

    public interface RecordsListener {
        void onRecordsLoaded(List<BloodRecord> listData);
    }
}
