package app.ui.callbacks;

import data.BloodRecord;
import app.observer.CallbackObserver;

import java.util.ArrayList;

/**
 * A {@link CallbackObserver} that handles the result of the asynchronous
 * data loading for the {@link HistoryViewModel}.
 */
public final class HistoryLoadObserver extends CallbackObserver {
    /** The ViewModel instance that owns this observer. */
    public final HistoryViewModel viewModel;

    /**
     * viewModel.listener is read when each callback fires, not here, so whichever listener is set
     * at that moment receives the result.
     */
    public HistoryLoadObserver(HistoryViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    // Called when the data has been successfully loaded.
    @Override
    public final void onSuccess(Object object) {
        // The data has been successfully loaded, so we can now show it in the UI.
        ArrayList records = (ArrayList) object;
        // Get the UI callback from the ViewModel.
        HistoryDataCallback listener = this.viewModel.listener;
        // Results are dropped when no listener is set. The cast above requires the loaded object
        // to be an ArrayList.
        if (listener != null) {
            // Pass the loaded records to the UI callback.
            listener.onRecordsLoaded(records);
        }
    }

    // Called when an error occurs during data loading.
    @Override
    public final void onError(Throwable th) {
        // Get the UI callback from the ViewModel.
        HistoryDataCallback listener = this.viewModel.listener;
        // On error the UI is still called, with an empty list, so it moves to its empty state.
        if (listener != null) {
            // Pass an empty list to the UI callback to show an empty state.
            ArrayList<BloodRecord> emptyList = new ArrayList<>();
            listener.onRecordsLoaded(emptyList);
        }
    }
}
