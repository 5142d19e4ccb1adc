/*
 * Collects a free-text note and slides its content up while the soft keyboard is open. The
 * constructor registers a global-layout listener on the window's decor view, which compares each
 * visible-frame height with the last recorded one. A shrink or growth of more than 200 pixels
 * flips keyboardVisible and triggers animateContent. Save hands the typed text to the
 * OnSaveListener without closing, and cancel unregisters the layout listener before closing the
 * dialog.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.bloodpressure.base.BaseDialog;
import com.mgc.blood.pressureapp.R;

import app.shared.utils.AppUtils;

public final class NoteDialog extends BaseDialog implements View.OnClickListener {
    public TextView cancelView;
    public LinearLayout contentLayout;
    public Context context;
    /**
     * Visible window height, in pixels, recorded at the last keyboard change; 0 means no
     * measurement has been taken yet.
     */
    public int lastWindowHeight;
    public OnSaveListener listener;
    public EditText noteEditText;
    public TextView saveView;
    public boolean keyboardVisible = false;
    // Treats a change of more than 200px in the visible window height as the keyboard opening or closing.
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int height = rect.height();
            System.out.println(height + "");
            // The first layout only records a baseline. Changes of 200 pixels or less leave
            // lastWindowHeight untouched, so small steps are compared against the older value:
            // from 1900, a drop to 1800 is ignored, and a later drop to 1650 counts as 250 and
            // marks the keyboard visible.
            if (lastWindowHeight == 0) {
                lastWindowHeight = height;
            } else if (lastWindowHeight == height) {
            } else {
                if (lastWindowHeight - height > 200) {
                    keyboardVisible = true;
                    lastWindowHeight = height;
                    NoteDialog.animateContent(NoteDialog.this);
                } else if (height - lastWindowHeight > 200) {
                    keyboardVisible = false;
                    lastWindowHeight = height;
                    NoteDialog.animateContent(NoteDialog.this);
                }
            }
        }
    };

    public interface OnSaveListener {
        void onSave(String content);
    }

    public static final class Builder {
        public OnSaveListener listener;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

    }

    public NoteDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.listener = builder.listener;
        // Registered in the constructor so heights are tracked from construction on; onCancel is
        // the path that unregisters it.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public final Context getOwnerContext() {
        return context;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_add_note;
    }

    @Override
    public final void initView() {
        cancelView = (TextView) findViewById(R.id.cancel_tv);
        saveView = (TextView) findViewById(R.id.save_tv);
        noteEditText = (EditText) findViewById(R.id.note_et);
        contentLayout = (LinearLayout) findViewById(R.id.content_ll);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCancel();
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Passes the current text, which may be empty, and leaves dismissal to the
                // listener.
                if (listener != null) {
                    listener.onSave(noteEditText.getText().toString());
                }
            }
        });

    }

    public final void onCancel() {
        // Removing the listener before cancel means later layout passes no longer call
        // animateContent for this dialog.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        cancel();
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
        super.show();
    }

    /**
     * Moves contentLayout up by 120dp, converted to pixels, while the keyboard is visible and back
     * to 0 otherwise, over 200 milliseconds. The single target value makes the animation start
     * from the current translation.
     */
    public static void animateContent(NoteDialog noteDialog) {
        ObjectAnimator animObjectY = ObjectAnimator.ofFloat(noteDialog.contentLayout, "translationY", new float[]{noteDialog.keyboardVisible ? (float) (-AppUtils.dpToPx(120.0f)) : 0.0f});
        animObjectY.setDuration(200);
        animObjectY.start();
    }
}
