package app.ui.callbacks;

import app.picker.NumberSelectListener;

/**
 * A listener that receives the value from the systolic ('high') blood pressure number picker
 * in the Edit screen.
 */
public final  class EditFirstValueListener implements NumberSelectListener {
    // The owner activity.
    public final com.live.bloodpressure.activity.EditActivity activity;

    /**
     * Creates a new listener for the systolic value.
     * @param activity The EditActivity to update.
     */
    public EditFirstValueListener(com.live.bloodpressure.activity.EditActivity activity){
        this.activity = activity;
    }
    /**
     * intValue() drops any fraction. updateLevel is an instance method here and runs after the
     * assignment, so it sees the new systolic value.
     */
    @Override
    public void setValue(Number selectValue) {
        // Update the systolic value in the activity.
        activity.systolic = selectValue.intValue();
        // After updating the value, recalculate and update the health level.
        activity.updateLevel();
    }
}
