/*
 * Handles taps on the heart-rate combination button by opening the measuring screen, using the
 * context of the fragment that owns the button's click listener.
 */
package com.live.bloodpressure;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.live.heartrate.HeartRateRecordFragment;
import com.live.heartrate.LTHeartCombinationBtnView;
import com.live.heartrate.MeasureAct;

/**
 * Opens the measuring screen from the combination button.
 */
public final class MeasureClickListener implements View.OnClickListener {
    public final LTHeartCombinationBtnView combinationView;

    /**
     * The kind argument is not stored.
     */
    public MeasureClickListener(LTHeartCombinationBtnView combinationView, int kind) {
        this.combinationView = combinationView;
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, a tap does nothing.
        LTHeartCombinationBtnView.CombinationClickListener listener = combinationView.clickListener;
        if (listener != null) {
            // The listener must be the heart-rate fragment's handler; any other listener type
            // fails this cast.
            HeartRateRecordFragment.CombinationClickHandler handler = (HeartRateRecordFragment.CombinationClickHandler) listener;
            Context context = handler.fragment.getContext();
            context.startActivity(new Intent(context, MeasureAct.class));
        }
    }
}
