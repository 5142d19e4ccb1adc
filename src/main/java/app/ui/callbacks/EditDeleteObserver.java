package app.ui.callbacks;

import android.app.Dialog;

import app.observer.CompletionObserver;
import app.util.Logger;

/**
 * An observer for the "delete record" operation.
 * It logs the result and closes the EditActivity upon completion or error.
 */
public final class EditDeleteObserver extends CompletionObserver {
    // The owner activity.
    public final com.live.bloodpressure.activity.EditActivity activity;

    /**
     * Creates a new observer for the delete operation.
     * @param activity The EditActivity that initiated the delete.
     */
    public EditDeleteObserver(com.live.bloodpressure.activity.EditActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * A showing confirmation dialog is cancelled before finish(), so it closes before the activity
     * does. The null check covers a dialog that was never created.
     */
    @Override
    public void onComplete() {
        Logger.logResult(activity.TAG, "delete success");

        // Dismiss the confirmation dialog if it's showing.
        Dialog dialog = activity.deleteDialog;
        if (dialog != null && dialog.isShowing()){
            dialog.cancel();
        }

        // The delete is done, so close the activity.
        activity.finish();
    }

    /**
     * An error takes the same path as success: log, cancel a showing dialog, then close the
     * screen.
     */
    @Override
    public void onError(Throwable e) {
        Logger.logResult(activity.TAG, "delete error");

        // Dismiss the confirmation dialog if it's showing.
        Dialog dialog = activity.deleteDialog;
        if (dialog != null && dialog.isShowing()){
            dialog.cancel();
        }

        // Even if there's an error, finish the activity.
        activity.finish();
    }
}
