/*
 * A flow layout adapter that inflates one item view per tag text and sets that text on it.
 */
package app.tag;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mgc.blood.pressureapp.R;

import java.util.List;

public final class TagAdapter extends com.zhy.view.flowlayout.TagAdapter<String> {
    public final TagFragment tagHost;
    public final LayoutInflater inflater;

    @Override
    public final View getView(int position, Object item) {
        // Items are cast to String; the fragment passes its tagItems list of display texts.
        String text = (String) item;
        // The view is inflated with the tag layout as parent for its layout parameters but is not
        // attached.
        LinearLayout linearLayout = (LinearLayout) this.inflater.inflate(R.layout.item_flow_edit, this.tagHost.tagLayout, false);
        ((TextView) linearLayout.findViewById(R.id.text_tv)).setText(text);
        return linearLayout;
    }

    public TagAdapter(TagFragment tagFragment, List<String> list, LayoutInflater layoutInflater) {
        super(list);
        this.tagHost = tagFragment;
        this.inflater = layoutInflater;
    }
}
