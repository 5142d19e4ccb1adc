/*
 * Fills the history list from a loaded record list, showing the entries in reverse of the received
 * order, and empties the list when nothing comes back.
 */
package com.live.heartrate;

import java.util.Collections;
import java.util.List;

import app.observer.CallbackObserver;

public final class HeartHistoryCallback extends CallbackObserver {
    public final HeartHistoryAct activity;

    @Override
    public final void onSuccess(Object o) {
        List records = (List) o;
        HeartHistoryAct.HistoryAdapter adapter = activity.adapter;

        // A null or empty result still clears the rows, so deleted records do not linger on
        // screen.
        if (records == null || records.size() == 0) {
            adapter.list.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        // Reverses the received list in place, so [a, b, c] shows as c, b, a.
        Collections.reverse(records);
        adapter.list.clear();
        adapter.list.addAll(records);
        adapter.notifyDataSetChanged();
    }

    public HeartHistoryCallback(HeartHistoryAct activity) {
        this.activity = activity;
    }

    /**
     * A failure leaves whatever rows were shown before.
     */
    @Override
    public final void onError(Throwable e) {}
}
