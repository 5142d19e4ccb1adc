package app.ui.callbacks;

import app.picker.NumberSelectListener;

/**
 * A listener that receives the value from the pulse number picker in the Create screen.
 */
public final class CreateThirdValueListener implements NumberSelectListener {
    // The owner activity.
    public final com.live.bloodpressure.activity.CreateActivity activity;

    /**
     * Creates a new listener for the pulse value.
     * @param activity The CreateActivity to update.
     */
    public CreateThirdValueListener(com.live.bloodpressure.activity.CreateActivity activity){
        this.activity = activity;
    }
    /**
     * Pulse is only stored. Unlike the two pressure listeners, this one does not call updateLevel,
     * so a pulse change does not refresh the level.
     */
    @Override
    public void setValue(Number selectValue) {
        // Update the pulse value in the activity.
        activity.pulseValue = selectValue.intValue();
    }
}
