/*
 * Handles a tap on the history list's footer by opening the full heart-rate history screen.
 */
package com.live.bloodpressure;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.live.heartrate.HeartHistoryAct;
import com.live.heartrate.RecordAdapter;

/**
 * Opens the full heart-rate history from the list footer.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final RecordAdapter.HistoryFooterHolder holder;

    /**
     * The holder is kept; the kind argument is not stored.
     */
    public ViewClickListener(RecordAdapter.HistoryFooterHolder holder, int kind) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Uses the tapped view's context, so it needs no reference to an activity.
        Context context = v.getContext();
        context.startActivity(new Intent(context, HeartHistoryAct.class));
    }
}
