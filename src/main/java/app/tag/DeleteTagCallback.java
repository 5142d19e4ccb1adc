/*
 * Removes a tag after the delete confirmation: drops the entry at the stored position from both of
 * the fragment's tag lists, refreshes the layout, and closes the dialog if it is still showing.
 */
package app.tag;

import android.app.Dialog;

import app.dialog.ConfirmDialog;

public final class DeleteTagCallback implements ConfirmDialog.ConfirmListener {
    public final TagClickListener listener;
    public final int position;

    @Override
    public final void onConfirm() {
        TagFragment tagFragment = this.listener.fragment;
        int index = this.position;
        tagFragment.activity.dataChanged = true;
        // Any exception here is swallowed; the changed flag was already set before the removals
        // were tried.
        try {
            tagFragment.tagNames.remove(index);
            tagFragment.tagItems.remove(index);
            tagFragment.tagLayout.getAdapter().notifyDataChanged();
            Dialog dialog = tagFragment.deleteDialog;
            if (dialog != null && dialog.isShowing()) {
                tagFragment.deleteDialog.cancel();
            }
        } catch (Exception ignored) {
        }
    }

    public DeleteTagCallback(TagClickListener tagClickListener, int position) {
        this.listener = tagClickListener;
        this.position = position;
    }

    @Override
    public final void onCancel() {
    }
}
