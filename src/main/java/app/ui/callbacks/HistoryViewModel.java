package app.ui.callbacks;

import data.RecordDao;
import data.RecordRepository;
import com.live.bloodpressure.base.BasePresenter;

/**
 * The ViewModel for the {@link com.live.bloodpressure.activity.HistoryActivity}.
 * It holds the record repository and the callback for the loaded records.
 */
public final class HistoryViewModel extends BasePresenter {
    // The repository that provides access to the records.
    public RecordRepository repository = new RecordRepository(new RecordDao());

    // The callback that will receive the loaded records.
    public HistoryDataCallback listener;

    /**
     * Each instance builds its own RecordRepository over a new RecordDao. listener starts null and
     * must be set for HistoryLoadObserver to deliver results.
     */
    public HistoryViewModel() {
        super(0, null);
    }
}
