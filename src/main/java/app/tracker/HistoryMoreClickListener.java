/*
 * Click handler for the "all history" row. It starts the history screen from the fragment's
 * activity and does nothing when the fragment has no activity.
 */
package app.tracker;

import android.content.Intent;
import android.view.View;

import com.live.bloodpressure.activity.HistoryActivity;

public final class HistoryMoreClickListener implements View.OnClickListener {
    public final TrackerPageFragment fragment;

    @Override
    public final void onClick(View v) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), HistoryActivity.class));
        }

    }

    public HistoryMoreClickListener(TrackerPageFragment fragment) {
        this.fragment = fragment;
    }
}
