// Stand-in for hongyang's FlowLayout library (not served here): the adapter of a TagFlowLayout. It holds the items
// and the preselected positions; notifyDataChanged() makes the layout rebuild its views from the list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> data;
    /** Preselected positions, taken as the layout's selection on the next rebuild. */
    public final Set<Integer> mCheckedPosList = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    /** The view of one item. */
    public abstract View getView(int position, Object item);

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuild();
        }
    }
}
