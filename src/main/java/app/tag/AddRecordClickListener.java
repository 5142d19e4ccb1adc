/*
 * Opens the heart rate entry screen when the combination button view is clicked, logging an
 * add-click event first. The view's click listener is read at click time, and its fragment's
 * context starts the activity.
 */
package app.tag;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.live.heartrate.HeartRateCreateAct;
import com.live.heartrate.HeartRateRecordFragment;
import com.live.heartrate.LTHeartCombinationBtnView;

import analytics.Analytics;

public final class AddRecordClickListener implements View.OnClickListener {
    public final LTHeartCombinationBtnView combinationView;

    @Override
    public final void onClick(View view) {
        LTHeartCombinationBtnView.CombinationClickListener combinationClickListener = combinationView.clickListener;
        // Nothing happens until the view has a click listener set; that listener must be the
        // record fragment's handler for the cast below to succeed.
        if (combinationClickListener != null) {
            HeartRateRecordFragment.CombinationClickHandler handler = (HeartRateRecordFragment.CombinationClickHandler) combinationClickListener;
            Analytics.logEvent("heart_add_click", null);
            Context context = handler.fragment.getContext();
            Intent intent = new Intent(context, HeartRateCreateAct.class);
            // Tells the entry screen that this launch is not the first one.
            intent.putExtra("is_first", false);
            context.startActivity(intent);
        }
    }

    public AddRecordClickListener(LTHeartCombinationBtnView lTHeartCombinationBtnView) {
        this.combinationView = lTHeartCombinationBtnView;
    }
}
