/*
 * Clicking a tag opens a confirmation dialog with the delete texts; its confirm callback removes
 * the tag at the clicked position. The dialog is stored on the fragment so the callback can close
 * it after deleting.
 */
package app.tag;

import com.mgc.blood.pressureapp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.dialog.ConfirmDialog;

public final class TagClickListener implements TagFlowLayout.OnTagClickListener {
    public final TagFragment fragment;

    @Override
    public final void onTagClick(int position) {
        TagFragment tagFragment = this.fragment;
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(tagFragment.activity);
        builder.contentText = tagFragment.getResources().getString(R.string.str_delete_flow_info);
        builder.cancelText = this.fragment.getResources().getString(R.string.str_delete_flow_cancel);
        builder.titleText = this.fragment.getResources().getString(R.string.str_delete_flow_title);
        builder.confirmText = this.fragment.getResources().getString(R.string.str_delete_flow_ok);
        // The position captured now indexes both tag lists when the deletion is confirmed.
        builder.listener = new DeleteTagCallback(this, position);
        tagFragment.deleteDialog = new ConfirmDialog(builder);
        this.fragment.deleteDialog.show();
    }

    public TagClickListener(TagFragment tagFragment) {
        this.fragment = tagFragment;
    }
}
