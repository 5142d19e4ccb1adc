package app.ui.callbacks;

import app.picker.NumberSelectListener;

/**
 * A listener that receives the value from the pulse number picker in the Edit screen.
 */
public final class EditThirdValueListener implements NumberSelectListener {
    // The owner activity.
    public final com.live.bloodpressure.activity.EditActivity activity;

    /**
     * Creates a new listener for the pulse value.
     * @param activity The EditActivity to update.
     */
    public EditThirdValueListener(com.live.bloodpressure.activity.EditActivity activity){
        this.activity = activity;
    }
    /**
     * Pulse is stored without calling updateLevel, so changing pulse does not refresh the level on
     * this screen.
     */
    @Override
    public void setValue(Number selectValue) {
        // Update the pulse value in the activity.
        activity.pulse = selectValue.intValue();
    }
}
