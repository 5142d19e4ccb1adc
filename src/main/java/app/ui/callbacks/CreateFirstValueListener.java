package app.ui.callbacks;

import app.picker.NumberSelectListener;

/**
 * A listener that receives the value from the systolic ('high') blood pressure number picker
 * in the Create screen.
 */
public final  class CreateFirstValueListener implements NumberSelectListener {
    // The owner activity.
    public final com.live.bloodpressure.activity.CreateActivity activity;

    /**
     * Creates a new listener for the systolic value.
     * @param activity The CreateActivity to update.
     */
    public CreateFirstValueListener(com.live.bloodpressure.activity.CreateActivity activity){
        this.activity = activity;
    }
    /**
     * intValue() keeps only the integer part, so 120.7 is stored as 120. The level is recomputed
     * after the assignment, so it uses the new systolic value.
     */
    @Override
    public void setValue(Number selectValue) {
        // Update the systolic value in the activity.
        activity.systolicValue = selectValue.intValue();
        // After updating the value, recalculate and update the health level.
        com.live.bloodpressure.activity.CreateActivity.updateLevel(activity);
    }
}
