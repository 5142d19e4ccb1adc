/*
 * Set on a heart-rate row. It reads holder.record when tapped, so a recycled holder opens the
 * record it shows now. The kind constructor argument is not kept.
 */
package app.tag;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.live.heartrate.HeartRateCreateAct;
import com.live.heartrate.RecordAdapter;

import w7.HeartRateInfo;

/**
 * Opens the heart-rate editor for the row's record, passed as the "heart_info" extra.
 */
public final class HolderClickListener implements View.OnClickListener {
    public final RecordAdapter.RecordViewHolder holder;

    public HolderClickListener(RecordAdapter.RecordViewHolder holder, int kind) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Rows without a record ignore taps.
        if (holder.record == null) {
            return;
        }
        Context context = v.getContext();
        Intent intent = new Intent(context, HeartRateCreateAct.class);
        // The record is wrapped in HeartRateInfo before it goes into the intent.
        intent.putExtra("heart_info", new HeartRateInfo(holder.record));
        context.startActivity(intent);
    }
}
