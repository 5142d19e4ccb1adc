/*
 * Edits the tags for one measurement type, stored in preferences as a comma-separated list under a
 * key built from that type. On view creation an empty entry is seeded with default resource names.
 * The stored list is then split into two parallel lists: the raw names, and the display texts
 * resolved from them, which the flow layout shows. The add button opens a note dialog that inserts
 * a tag, and clicking a tag asks to delete it; both change the two lists at the same index. The
 * save button has the activity save all notes and then finishes it.
 */
package app.tag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.live.heartrate.TagAct;
import com.mgc.blood.pressureapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.dialog.ConfirmDialog;
import app.dialog.NoteDialog;
import util.SpUtils;
import app.shared.utils.AppUtils;

import java.util.ArrayList;

public class TagFragment extends Fragment implements View.OnClickListener {
    public TagFlowLayout tagLayout;
    public TagAct activity;
    public View rootView;
    public TextView addButton;
    public TextView saveButton;
    public NoteDialog addDialog;
    public ConfirmDialog deleteDialog;
    /**
     * Part of the preference key, so it must be set before the view is created; Heart gives
     * "blood_noteHeart", while null would give "blood_notenull".
     */
    public MeasureType noteType;
    /**
     * Display texts shown by the flow layout, one per entry of tagNames at the same index.
     */
    public ArrayList tagItems = new ArrayList<>();
    public ArrayList<String> tagNames = new ArrayList<>();

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Only the add and save buttons are handled; other ids are ignored.
        if (id != R.id.add_tv) {
            if (id == R.id.save_tv) {
                activity.saveAllNotes();
                activity.finish();
                return;
            }
            return;
        }
        NoteDialog.Builder builder = new NoteDialog.Builder(activity);
        // The dialog is kept in addDialog so the listener can close it after a successful add.
        builder.listener = new AddTagListener(this);
        addDialog = new NoteDialog(builder);
        addDialog.show();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fra_tag, viewGroup, false);
        activity = (TagAct) getActivity();
        tagLayout = (TagFlowLayout) rootView.findViewById(R.id.id_flowlayout);
        addButton = (TextView) rootView.findViewById(R.id.add_tv);
        saveButton = (TextView) rootView.findViewById(R.id.save_tv);
        addButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // When the type has no stored tags, nine default string resource names are stored;
        // onViewCreated reads them back.
        if (TextUtils.isEmpty((String) SpUtils.get(activity, "blood_note" + noteType, ""))) {
            SpUtils.put(activity, "blood_note" + noteType, "str_add_flow_left,str_add_flow_right,str_add_flow_medication,str_add_flow_walking,str_add_flow_before_meal,str_add_flow_after_meal,str_add_flow_sitting,str_add_flow_lying,str_add_flow_period");
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String savedTags = (String) SpUtils.get(activity, "blood_note" + noteType, "");
        // Stored tags replace both lists: each name goes into tagNames unchanged, and the string
        // it names goes into tagItems.
        if (!TextUtils.isEmpty(savedTags)) {
            tagNames.clear();
            tagItems.clear();
            String[] keys = savedTags.split(",");
            for (int i = 0; i < keys.length; i = i + 1) {
                tagNames.add(keys[i]);
                tagItems.add(AppUtils.getStringResourceByName(keys[i]));
            }
        }
        tagNames.size();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The adapter gets tagItems itself; the listeners change that list and then call
        // notifyDataChanged.
        tagLayout.setAdapter(new TagAdapter(this, tagItems, inflater));
        tagLayout.setOnTagClickListener(new TagClickListener(this));
    }
}
