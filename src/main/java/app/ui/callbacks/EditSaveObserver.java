package app.ui.callbacks;

import app.observer.CompletionObserver;
import app.util.Logger;

/**
 * An observer for the "edit and save record" operation.
 * It logs the result and closes the EditActivity upon completion or error.
 */
public final class EditSaveObserver extends CompletionObserver {
    // The owner activity.
    public final com.live.bloodpressure.activity.EditActivity activity;

    /**
     * Creates a new observer for the save operation.
     * @param activity The EditActivity that initiated the save.
     */
    public EditSaveObserver(com.live.bloodpressure.activity.EditActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Success and failure both end in finish(), so the edit screen closes whichever way the save
     * goes.
     */
    @Override
    public void onComplete() {
        Logger.logResult(activity.TAG, "save success");
        // The save is done, so close the activity.
        activity.finish();
    }

    /**
     * Only fixed text is logged. The throwable is neither logged nor shown to the user.
     */
    @Override
    public void onError(Throwable e) {
        Logger.logResult(activity.TAG, "save error");
        // Even if there's an error, finish the activity.
        activity.finish();
    }
}
