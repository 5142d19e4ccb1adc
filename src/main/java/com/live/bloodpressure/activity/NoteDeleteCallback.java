/*
 * Deletes one note entry when the user confirms the dialog. The entry at the stored position is
 * removed from the owner activity's tag and note lists, the tag view is refreshed, and the delete
 * dialog is closed if it is still open.
 */
package com.live.bloodpressure.activity;

import android.app.Dialog;

import app.dialog.ConfirmDialog;

public final class NoteDeleteCallback implements ConfirmDialog.ConfirmListener {
    private final EditNoteActivity owner;
    private final int position;

    public NoteDeleteCallback(EditNoteActivity owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        EditNoteActivity activity = owner;
        try {
            // Both lists are cut at the same index so their entries stay paired. Any exception,
            // such as a position past the end, is swallowed.
            activity.tagList.remove(position);
            activity.noteList.remove(position);
            activity.tagLayout.getAdapter().notifyDataChanged();
            Dialog dialog = activity.deleteDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.deleteDialog.cancel();
            }
        } catch (Exception e) {
            // 删除失败时忽略
        }
    }

    @Override
    public void onCancel() { }
}
