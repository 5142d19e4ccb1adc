/*
 * Connects the tag dialog to the heart-rate editor by writing into that activity's public
 * notePopup, numberText and selectedNotes fields. Both a save and a click on tag 0 close the
 * popup. No other tag click does anything here.
 */
package app.tag;

import android.content.Intent;

import com.live.heartrate.HeartRateCreateAct;
import com.live.heartrate.TagAct;

import java.util.List;
import java.util.Set;

import app.dialog.TagDialog;

/**
 * Tag dialog listener of the heart-rate screen. Tag 0 opens the tag editor on the heart tab; save
 * keeps the chosen tag texts and shows their count.
 */
public final class HeartPickerListener implements TagDialog.OnTagSelectListener {
    public final HeartRateCreateAct activity;

    public HeartPickerListener(HeartRateCreateAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onTagClick(int position) {
        // Other positions only toggle inside the dialog itself; nothing happens here.
        if (position == 0) {
            activity.notePopup.cancel();
            Intent intent = new Intent(activity, TagAct.class);
            intent.putExtra("variety", MeasureType.Heart);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onSave(List<String> tags, Set<Integer> positions) {
        // Each position indexes into tags. For example, positions {1, 3} with tags [a, b, c, d]
        // show "2" and keep b and d, in the Set's iteration order.
        if (positions != null && positions.size() > 0) {
            activity.numberText.setText(String.valueOf(positions.size()));
            // With null tags the count still updates, but the earlier notes are kept.
            if (tags != null) {
                activity.selectedNotes.clear();
                for (Integer position : positions) {
                    activity.selectedNotes.add(tags.get(position));
                }
            }
        } else {
            // A null or empty selection clears both the count text and the stored notes.
            activity.numberText.setText("");
            activity.selectedNotes.clear();
        }
        activity.notePopup.cancel();
    }
}
