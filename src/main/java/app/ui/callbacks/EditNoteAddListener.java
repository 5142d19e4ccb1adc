package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import app.dialog.NoteDialog;
import com.mgc.blood.pressureapp.R;

/**
 * A callback that listens for a save action from the {@link NoteDialog}.
 * When a new note is saved, it is added to the list of existing notes and the UI is updated.
 */
public final class EditNoteAddListener implements NoteDialog.OnSaveListener {
    // The owner activity.
    public final com.live.bloodpressure.activity.EditNoteActivity activity;

    /**
     * Creates a new listener for the add note dialog.
     * @param activity The EditNoteActivity to update.
     */
    public EditNoteAddListener(com.live.bloodpressure.activity.EditNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty or null text is ignored and the dialog stays open. A duplicate shows a toast and also
     * keeps the dialog open. Only a new note closes it.
     */
    @Override
    public void onSave(String text) {
        // Only proceed if the text is not empty.
        if (!TextUtils.isEmpty(text)) {
            // Check if the note already exists, as a stored key or as the text shown for it.
            if (activity.noteList.contains(text) || activity.tagList.contains(text)) {
                // contains() compares with equals, so "Abc" and "abc" count as different notes.
                Toast.makeText(activity, R.string.str_add_flow_exist, Toast.LENGTH_SHORT).show();
            } else {
                // Add the new note to the top of the list.
                activity.noteList.add(0, text);
                activity.tagList.add(0, text);
                // Refresh the UI.
                activity.tagLayout.getAdapter().notifyDataChanged();
                activity.addDialog.onCancel();
            }
        }
    }
}
