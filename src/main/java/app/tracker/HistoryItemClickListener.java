/*
 * Click handler for one history row. It opens the edit screen for the record it was built with,
 * passing that record under the "info" extra. It does nothing once the fragment is no longer
 * attached to an activity.
 */
package app.tracker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.live.bloodpressure.activity.EditActivity;
import data.BloodRecord;

public final class HistoryItemClickListener implements View.OnClickListener {
    public final TrackerPageFragment fragment;
    public final BloodRecord record;

    @Override
    public final void onClick(View v) {
        if (this.fragment.getActivity() != null) {
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, EditActivity.class);
                intent.putExtra("info", this.record);
                activity.startActivity(intent);
            }
        }

    }

    public HistoryItemClickListener(TrackerPageFragment fragment, BloodRecord record) {
        this.fragment = fragment;
        this.record = record;
    }
}
