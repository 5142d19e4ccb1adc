/*
 * Lets the user pick tags for a measurement from a flow layout and returns the result through
 * OnTagSelectListener. The tag list is rebuilt on every show. Position 0 holds an edit entry,
 * followed by the names stored under a preference key built from "blood_note" and the measure
 * type, each resolved as a string resource name. Selections live in selectedPositions, which the
 * layout's select callback overwrites and which show pre-fills from presetTags by matching
 * displayed text. Save, and close in some cases, pass the whole list and the selected positions to
 * onSave.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.bloodpressure.base.BaseDialog;
import com.mgc.blood.pressureapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.tag.MeasureType;
import util.SpUtils;
import app.shared.utils.AppUtils;

public final class TagDialog extends BaseDialog implements View.OnClickListener {
    public Context context;
    /**
     * Tag texts that are already chosen; they are matched against displayed texts, not resource
     * names, so they must equal the resolved strings.
     */
    public List<String> presetTags;
    public final MeasureType repository;
    /**
     * Positions into tags, which include position 0 if that entry is selected.
     */
    public Set<Integer> selectedPositions = new HashSet();
    public TagFlowLayout tagLayout;
    /**
     * Displayed strings in display order; the same list object is handed to onSave, and show
     * clears and refills it.
     */
    public ArrayList tags = new ArrayList();
    public OnTagSelectListener listener;

    public interface OnTagSelectListener {
        void onTagClick(int position);

        void onSave(List<String> list, Set<Integer> set);
    }

    public static final class Builder {
        public Context context;
        public OnTagSelectListener listener;
        public List<String> presetTags;

        public MeasureType repository;

        public Builder(Context context) {
            this.context = context;
        }


    }

    public TagDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.listener = builder.listener;
        this.presetTags = builder.presetTags;
        this.repository = builder.repository;
    }

    @Override
    public final Context getOwnerContext() {
        return context;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_note;
    }

    @Override
    public final void initView() {
        // The close button cancels when there were no preset tags or when at least as many
        // positions are selected as there were presets. Otherwise it calls onSave instead of
        // closing; for example, with three presets and two selected, closing acts as a save.
        tagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        ((ImageView) findViewById(R.id.close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (presetTags == null || presetTags.size() <= 0 || presetTags.size() <= selectedPositions.size()) {
                    TagDialog.this.cancel();
                } else if (listener != null) {
                    listener.onSave(tags, selectedPositions);
                }
            }
        });
        ((TextView) findViewById(R.id.save_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Save does not close the dialog; the listener decides what happens.
                if (listener != null) {
                    listener.onSave(tags, selectedPositions);
                }
            }
        });
        // Seeds the default tag keys the first time for this measure type.
        if (TextUtils.isEmpty((String) SpUtils.get(context, "blood_note" + repository, ""))) {
            // Written only when the stored list is empty, so a non-empty stored list is kept as it
            // is; each measure type gets its own key.
            SpUtils.put(context, "blood_note" + repository, "str_add_flow_left,str_add_flow_right,str_add_flow_medication,str_add_flow_walking,str_add_flow_before_meal,str_add_flow_after_meal,str_add_flow_sitting,str_add_flow_lying,str_add_flow_period");
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }

    @Override
    public final void show() {
        int i;
        super.show();
        // Clearing first stops repeated shows from appending the list twice.
        tags.clear();
        this.tags.add(context.getResources().getString(R.string.str_add_flow_edit));
        String str = (String) SpUtils.get(this.context, "blood_note" + this.repository, "");
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split(",");
            for (i = 0; i < split.length; i++) {
                // Each stored entry is a string resource name turned into its localized text, so
                // the displayed tags follow the current locale.
                tags.add(AppUtils.getStringResourceByName(split[i]));
            }
        }
        final LayoutInflater inflater = LayoutInflater.from(this.context);
        tagLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<String>(this.tags) {
            @Override
            public final View getView(int i, Object item) {
                String str = (String) item;
                // Position 0 is the edit entry and uses its own item layout; all other positions
                // use the plain tag layout.
                if (i == 0) {
                    LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.item_flow_first, tagLayout, false);
                    ((TextView) linearLayout.findViewById(R.id.first_tv)).setText(str);
                    return linearLayout;
                }
                TextView textView = (TextView) inflater.inflate(R.layout.item_flow, tagLayout, false);
                textView.setText(str);
                return textView;
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public final void onTagClick(int i) {
                if (listener != null) {
                    listener.onTagClick(i);
                }
            }
        });
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> set) {
                // Replaces the set with what the layout passes, so selectedPositions mirrors the
                // layout's selection.
                selectedPositions.clear();
                selectedPositions.addAll(set);
            }
        });
        if (presetTags != null && presetTags.size() > 0) {
            try {
                selectedPositions.clear();
                for (int position = 0; position < tags.size(); position++) {
                    // Matching is by text, so duplicate texts are all selected, and presets that
                    // do not appear in the list are skipped.
                    if (presetTags.contains(tags.get(position))) {
                        selectedPositions.add(position);
                    }
                }
                com.zhy.view.flowlayout.TagAdapter adapter = tagLayout.getAdapter();
                Set<Integer> set = selectedPositions;
                // Writes the selection straight into the adapter's checked list and refreshes the
                // adapter, so the preset tags appear checked. Any exception here is only printed,
                // and the dialog stays open.
                adapter.mCheckedPosList.clear();
                if (set != null) {
                    adapter.mCheckedPosList.addAll(set);
                }
                adapter.notifyDataChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
