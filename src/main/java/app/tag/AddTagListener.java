/*
 * Handles text saved from the note dialog by adding it as a new tag at the front of the fragment's
 * two tag lists, then refreshing the flow layout and closing the dialog.
 */
package app.tag;

import android.text.TextUtils;
import android.widget.Toast;

import com.mgc.blood.pressureapp.R;

import app.dialog.NoteDialog;

public final class AddTagListener implements NoteDialog.OnSaveListener {
    public final TagFragment fragment;

    @Override
    public final void onSave(String tag) {
        // Empty or null text is ignored. Text already present in either list only shows a toast.
        if (!TextUtils.isEmpty(tag)) {
            if (this.fragment.tagNames.contains(tag) || this.fragment.tagItems.contains(tag)) {
                Toast.makeText(this.fragment.activity, R.string.str_add_flow_exist, Toast.LENGTH_SHORT).show();
                return;
            }
            TagFragment tagFragment = this.fragment;
            tagFragment.activity.dataChanged = true;
            // Both lists get the entry at index 0 so their positions stay aligned; the raw text
            // serves as both name and display text.
            tagFragment.tagNames.add(0, tag);
            tagFragment.tagItems.add(0, tag);
            this.fragment.tagLayout.getAdapter().notifyDataChanged();
            this.fragment.addDialog.onCancel();
        }
    }

    public AddTagListener(TagFragment tagFragment) {
        this.fragment = tagFragment;
    }
}
