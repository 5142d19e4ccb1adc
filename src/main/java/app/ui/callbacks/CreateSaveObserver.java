package app.ui.callbacks;

import app.observer.CompletionObserver;
import app.util.Logger;

/**
 * An observer for the "save record" operation.
 * It logs the result and closes the CreateActivity upon completion or error.
 */
public final class CreateSaveObserver extends CompletionObserver {
    // The owner activity.
    public final com.live.bloodpressure.activity.CreateActivity activity;

    /**
     * Creates a new observer for the save operation.
     * @param activity The CreateActivity that initiated the save.
     */
    public CreateSaveObserver(com.live.bloodpressure.activity.CreateActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Logging comes before finish(), so the result is recorded before the screen closes.
     */
    @Override
    public void onComplete() {
        Logger.logResult(activity.TAG, "save success");
        // The save is done, so close the activity.
        activity.finish();
    }

    /**
     * A failed save also closes the screen. Only the fixed "save error" text is logged, not the
     * throwable.
     */
    @Override
    public void onError(Throwable e) {
        Logger.logResult(activity.TAG, "save error");
        // Even if there's an error, finish the activity.
        activity.finish();
    }
}
