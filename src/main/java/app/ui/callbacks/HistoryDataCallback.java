package app.ui.callbacks;

import java.util.List;

import data.BloodRecord;

/**
 * Called with blood-pressure records once a history load has produced them.
 */
public interface HistoryDataCallback {
    void onRecordsLoaded(List<BloodRecord> records);
}
