package app.ui.callbacks;

import app.picker.NumberSelectListener;

/**
 * A listener that receives the value from the diastolic ('low') blood pressure number picker
 * in the Edit screen.
 */
public final class EditSecondValueListener implements NumberSelectListener {
    // The owner activity.
    public final com.live.bloodpressure.activity.EditActivity activity;

    /**
     * Creates a new listener for the diastolic value.
     * @param activity The EditActivity to update.
     */
    public EditSecondValueListener(com.live.bloodpressure.activity.EditActivity activity){
        this.activity = activity;
    }
    /**
     * Same order as the systolic listener: the truncated int is stored first, then updateLevel
     * runs with the new diastolic value in place.
     */
    @Override
    public void setValue(Number selectValue) {
        // Update the diastolic value in the activity.
        activity.diastolic = selectValue.intValue();
        // After updating the value, recalculate and update the health level.
        activity.updateLevel();
    }
}
