package app.ui.callbacks;

import app.picker.NumberSelectListener;

/**
 * A listener that receives the value from the diastolic ('low') blood pressure number picker
 * in the Create screen.
 */
public final class CreateSecondValueListener implements NumberSelectListener {
    // The owner activity.
    public final com.live.bloodpressure.activity.CreateActivity activity;

    /**
     * Creates a new listener for the diastolic value.
     * @param activity The CreateActivity to update.
     */
    public CreateSecondValueListener(com.live.bloodpressure.activity.CreateActivity activity){
        this.activity = activity;
    }
    /**
     * Any fraction is dropped by intValue(). The field is assigned before updateLevel is called,
     * so the recomputed level uses the new diastolic value.
     */
    @Override
    public void setValue(Number selectValue) {
        // Update the diastolic value in the activity.
        activity.diastolicValue = selectValue.intValue();
        // After updating the value, recalculate and update the health level.
        com.live.bloodpressure.activity.CreateActivity.updateLevel(activity);
    }
}
