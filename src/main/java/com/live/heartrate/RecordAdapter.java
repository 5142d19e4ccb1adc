/*
 * Adapter for the heart rate list. items wraps each entry with a kind number; getItemViewType and
 * onCreateViewHolder convert between that kind and RecyclerView's view type, and a row holder or a
 * history footer is built for each kind. Binding fills row holders from a HeartRateRecord, using
 * HeartRateLevels to turn the record's level into a label, a color and an icon.
 */
package com.live.heartrate;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.bloodpressure.ViewClickListener;
import com.mgc.blood.pressureapp.R;

import app.shared.utils.AppUtils;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.tag.HeartRateLevels;
import app.tag.HolderClickListener;
import app.tag.ResourceHelper;

import w7.HeartRateRecord;

public final class RecordAdapter extends RecyclerView.Adapter {

    public interface ItemListener {

    }

    /**
     * Entries in display order; getItemCount and binding read this list directly, so whoever
     * changes it must then call a notify method.
     */
    public List<RecordItem> items = new ArrayList<>();
    public ItemListener listener;

   /**
    * Pairs an entry with its kind: 2 marks the history footer, and any other value marks a record
    * row whose data is a HeartRateRecord.
    */
   public static final class RecordItem {
        public Object data;
        public int viewType;

        public RecordItem(Object data, int viewType) {
            this.data = data;
            this.viewType = viewType;
        }

    }

    public final class RecordViewHolder extends RecyclerView.ViewHolder {

        public TextView bpmValue;
        public View standardLine;
        public View ball;
        public TextView statusText;

        public TextView dateText;
        public TextView noteText;
        /**
         * Set on each bind to the record shown in this row.
         */
        public HeartRateRecord record;
        public ImageView editButton;

        public RecordViewHolder(@NonNull View view) {
            super(view);
            bpmValue = (TextView) view.findViewById(R.id.tv_bpm_value);
            standardLine = view.findViewById(R.id.view_standard_line);
            ball = view.findViewById(R.id.view_ball);
            statusText = (TextView) view.findViewById(R.id.tv_status);
            editButton = (ImageView) view.findViewById(R.id.iv_edit);

            dateText = (TextView) view.findViewById(R.id.tv_date);
            noteText = (TextView) view.findViewById(R.id.tv_note);

            editButton.setOnClickListener(new HolderClickListener(this, 0));
        }

    }

    public final class HistoryFooterHolder extends RecyclerView.ViewHolder {

        public final View historyLayout;

        public HistoryFooterHolder(View view) {
            super(view);
            historyLayout = view.findViewById(R.id.all_history_ll);

            historyLayout.setOnClickListener(new ViewClickListener(this, 1));
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Only record rows are filled; a footer holder is left exactly as inflated.
        Object data = items.get(i).data;
        if (holder instanceof RecordViewHolder) {
            RecordViewHolder bpRecordViewHolder = (RecordViewHolder) holder;

            HeartRateRecord heartRateRecord = (HeartRateRecord) data;
            if (heartRateRecord != null) {
                bpRecordViewHolder.record = heartRateRecord;

                bpRecordViewHolder.bpmValue.setText(String.valueOf(heartRateRecord.bpm));

                // One level value drives three lookups (the status text, the line color and the
                // ball icon), so all three stay consistent for a row.
                bpRecordViewHolder.statusText.setText(HeartRateLevels.getLevelStringRes(heartRateRecord.level));

                SimpleDateFormat simpleDateFormat = AppUtils.getDateFormat();
                // Date treats time as epoch milliseconds, and the result is formatted with the
                // app's shared date format; the text reads as the date, a comma, then the label.
                String date = simpleDateFormat.format(new Date(heartRateRecord.time));
                String note = heartRateRecord.label;
                bpRecordViewHolder.dateText.setText(date + "," + note);

                bpRecordViewHolder.standardLine.setBackgroundColor(ResourceHelper.getInstance().getColor(HeartRateLevels.getLevelColor(heartRateRecord.level)));

                int ballID = HeartRateLevels.getLevelIcon(heartRateRecord.level);
                bpRecordViewHolder.ball.setBackgroundResource(ballID);

                // isEmpty covers both null and empty notes and hides the note line. Visibility is
                // set in both branches because holders are reused across rows.
                if (TextUtils.isEmpty(heartRateRecord.note)) {
                    bpRecordViewHolder.noteText.setVisibility(View.GONE);
                } else {
                    bpRecordViewHolder.noteText.setVisibility(View.VISIBLE);
                    bpRecordViewHolder.noteText.setText(AppUtils.formatNote(heartRateRecord.note));
                }
            }

            return;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Kinds are shifted down by one, so kind 1 becomes view type 0 and the footer's kind 2
        // becomes view type 1; onCreateViewHolder adds the one back.
        return items.get(i).viewType - 1;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The view type is mapped back to the item kind. Kind 2 builds the history footer, and
        // any other kind builds a record row.
        int kind = viewType + 1;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (kind != 2) {
            return new RecordViewHolder(inflater.inflate(R.layout.item_heart_rate_record, viewGroup, false));
        } else {
            return new HistoryFooterHolder(inflater.inflate(R.layout.item_all_history, viewGroup, false));
        }
    }

}
