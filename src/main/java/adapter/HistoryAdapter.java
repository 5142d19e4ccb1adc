/*
 * Binds a list of BloodRecord into rows that show systolic and diastolic values, the type text, a
 * level circle, a type icon, a detail line and an optional note. The caller sets the public data
 * field, and a null list shows as no rows. Each bind installs a click listener that passes that
 * row's record as the "info" extra. Because of that, BloodRecord must be Parcelable or
 * Serializable for putExtra to accept it.
 */
package adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.bloodpressure.activity.EditActivity;
import com.mgc.blood.pressureapp.R;

import java.util.Date;
import java.util.List;

import app.shared.utils.AppUtils;
import data.BloodRecord;

/**
 * All blood-pressure readings, one item_history row each; a tap opens the reading in EditActivity.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    /**
     * Assigned from outside; getItemCount reports 0 while null, so onBindViewHolder only runs once
     * a list is set.
     */
    public List<BloodRecord> data;
    public OnItemListener listener;

    public interface OnItemListener {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BloodRecord record = data.get(position);
        String type = record.getType();
        // Rows are recycled, so every visual property is set again on each bind rather than only
        // on creation.
        holder.item.setBackgroundResource(R.drawable.rectangle_white_20);
        holder.highTv.setText(String.valueOf(record.systolic));
        holder.lowTv.setText(String.valueOf(record.diastolic));
        holder.typeTv.setText(type);
        holder.circleView.setBackgroundResource(AppUtils.getLevelCircleRes(record.level));
        holder.rectView.setBackgroundResource(AppUtils.getHistoryIconRes(type));
        // Fields are joined by bare commas with "BPM" glued to the pulse; with time "08:30" and
        // pulse 72 the text is "<formatted date>,08:30,72BPM".
        holder.detailTv.setText(AppUtils.getDateFormat().format(new Date(record.timestamp)) + "," + record.time + "," + record.pulse + "BPM");
        // A null or empty note hides the view. The explicit VISIBLE below is needed because a
        // recycled row may have hidden it for an earlier record.
        if (TextUtils.isEmpty(record.note)) {
            holder.noteTv.setVisibility(View.GONE);
        } else {
            holder.noteTv.setVisibility(View.VISIBLE);
            holder.noteTv.setText(AppUtils.formatNote(record.note));
        }
        // The listener captures this bind's record, and a later bind of the same holder replaces
        // it.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), EditActivity.class);
                intent.putExtra("info", record);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout item;
        final TextView typeTv, highTv, lowTv, detailTv, noteTv;
        final View rectView, circleView;

        ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            typeTv = view.findViewById(R.id.type_tv);
            highTv = view.findViewById(R.id.high_tv);
            lowTv = view.findViewById(R.id.low_tv);
            detailTv = view.findViewById(R.id.detail_tv);
            noteTv = view.findViewById(R.id.note_tv);
            rectView = view.findViewById(R.id.view_rect);
            circleView = view.findViewById(R.id.view_circle);
        }
    }
}
