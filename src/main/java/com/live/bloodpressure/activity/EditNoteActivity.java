/*
 * Lets the user review and delete the saved blood-pressure note tags, then write the remaining
 * list back to shared preferences. initData loads a comma-joined string into two parallel lists:
 * the raw keys in noteList and their displayed strings in tagList. It binds tagList to a
 * TagFlowLayout, and tapping a tag offers to delete it from both lists. The save button and the
 * save dialog's confirm both join noteList with commas and store it under the same key. Back
 * compares the note count with the count at load time to decide whether to ask about saving, and
 * initView must have assigned the views before initData uses tagLayout.
 */
package com.live.bloodpressure.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.bloodpressure.base.BaseActivity;
import com.live.bloodpressure.base.BasePresenter;
import com.mgc.blood.pressureapp.R;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import app.shared.utils.AppUtils;

import app.ui.callbacks.EditNoteAddListener;
import app.ui.callbacks.FallbackBaseViewModel;

import app.dialog.ConfirmDialog;
import app.dialog.NoteDialog;

import util.SpUtils;

import app.tag.MeasureType;

public class EditNoteActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_POSITION = 0;

    public ImageView backButton;
    public TextView addButton;
    public TextView saveButton;
    public TagFlowLayout tagLayout;

    public ConfirmDialog deleteDialog;
    public ConfirmDialog saveDialog;
    public NoteDialog addDialog;

    /**
     * Holds the raw note keys exactly as stored; index i here matches index i in tagList, so both
     * lists must always be changed together.
     */
    public ArrayList noteList = new ArrayList();
    /**
     * Display text for each key, resolved by resource name; this is the list the tag adapter
     * renders.
     */
    public ArrayList tagList = new ArrayList();
    /**
     * Note count right after loading, used by handleBack as its only test for unsaved changes.
     */
    public int originalCount = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_edit_note;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new FallbackBaseViewModel();
    }

    @Override
    public final void initData() {
        // The empty default means no notes are stored yet; then both lists stay empty and
        // originalCount becomes 0.
        String noteStr = (String) SpUtils.get(this, "blood_note"+MeasureType.Blood_Pressure,"");
        if(!TextUtils.isEmpty(noteStr)){
            noteList.clear();
            tagList.clear();
            // For example "a,b,c" becomes three keys; String.split drops trailing empty pieces, so
            // "a,b," also yields two keys.
            String[] head = noteStr.split(",");
            for(int i =0;i< head.length;i++){
                noteList.add(head[i]);
                // The key is looked up as a string resource name, so the tag shows localized text
                // while noteList keeps the key itself.
                tagList.add(AppUtils.getStringResourceByName(head[i]));
            }
        }
        originalCount = noteList.size();

        LayoutInflater mInflater = LayoutInflater.from(this);
        TagAdapter tagAdapter = new TagAdapter(tagList) {
            @Override
            public View getView(int position, Object o) {
                String str = (String) o;
                // Passing tagLayout as parent lets the item's layout parameters be resolved
                // without attaching the view here.
                LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.item_flow_edit, tagLayout, false);
                TextView mTextView = (TextView) layout.findViewById(R.id.text_tv);
                mTextView.setText(str);
                return layout;
            }
        };
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(EditNoteActivity.this);
                builder.contentText = getResources().getString(R.string.str_delete_flow_info);
                builder.cancelText = getResources().getString(R.string.str_delete_flow_cancel);
                builder.titleText = getResources().getString(R.string.str_delete_flow_title);
                builder.confirmText = getResources().getString(R.string.str_delete_flow_ok);
                builder.listener = new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // position is the tapped index captured when this dialog was opened;
                        // removing it from both lists keeps them aligned, then notifyDataChanged
                        // redraws the tags.
                        noteList.remove(position);
                        tagList.remove(position);
                        tagAdapter.notifyDataChanged();
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        deleteDialog.dismiss();
                    }
                };
                // Kept in a field so the listener callbacks above can dismiss this dialog.
                deleteDialog = new ConfirmDialog(builder);
                deleteDialog.show();
            }
        });
    }

    @Override
    public final void initView() {
        backButton = (ImageView) findViewById(R.id.back_iv);
        tagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        addButton = (TextView) findViewById(R.id.add_tv);
        saveButton = (TextView) findViewById(R.id.save_tv);

        addButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                handleBack();
                break;
            case R.id.add_tv:
                NoteDialog.Builder builder = new NoteDialog.Builder(this);
                builder.listener = new EditNoteAddListener(this);
                addDialog = new NoteDialog(builder);
                addDialog.show();
                break;
            case R.id.save_tv:
                // Saving from this button happens at once, without the count check that the back
                // path uses.
                saveNotes();
                finish();
                break;
        }
    }

    public void saveNotes(){
        ArrayList notes = noteList;
        StringBuffer sb = new StringBuffer();
        // Joins noteList with commas and no trailing comma: ["a","b","c"] gives "a,b,c"; an empty
        // list stores an empty string, which initData reads as no notes.
        for (int i = 0; i <= notes.size()-1; i++) {
            if(i<notes.size()-1){
                sb.append(notes.get(i) + ",");
            }else{
                sb.append(notes.get(i));
            }
        }
        String note = sb.toString();
        SpUtils.put(EditNoteActivity.this,"blood_note"+ MeasureType.Blood_Pressure,note);
    }

    public void handleBack(){
        // Only the size is compared: loading 3 notes and deleting 1 gives 2 != 3 and shows the
        // save prompt, while equal sizes finish at once.
        if(originalCount!=noteList.size()){
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(EditNoteActivity.this);
            builder.contentText = getResources().getString(R.string.str_save_flow_info);
            builder.cancelText = getResources().getString(R.string.str_save_flow_cancel);
            builder.titleText = getResources().getString(R.string.str_save_flow_title);
            builder.confirmText = getResources().getString(R.string.str_save_flow_ok);
            builder.listener = new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    saveNotes();
                    saveDialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel() {
                    // Cancel drops the in-memory deletions by finishing without calling saveNotes.
                    saveDialog.dismiss();
                    finish();
                }
            };
            saveDialog = new ConfirmDialog(builder);
            saveDialog.show();
        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same unsaved-change check as the back icon.
        handleBack();
    }
}
