/*
 * Shows a two-button confirmation dialog. The constructor copies texts, colors and the listener
 * from a Builder into fields, and initView applies them to the views. The cancel button closes the
 * dialog and then notifies the listener, while the confirm button only notifies it, so closing
 * after confirm is left to the listener. When no title is given, the title view is hidden and the
 * content container is set to a fixed height.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.bloodpressure.base.BaseDialog;
import com.mgc.blood.pressureapp.R;

import app.shared.utils.AppUtils;

public final class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    public TextView cancelView;
    public String cancelText;
    public int cancelColor;
    public Context context;
    public TextView confirmView;
    public String confirmText;
    public int confirmColor;
    public RelativeLayout containerLayout;
    public ConfirmListener listener;
    public TextView contentView;
    public String contentText;
    public TextView titleView;
    public String titleText;

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Holds the dialog options as public fields with no setters; any field left unset stays null
     * or 0, and initView handles those values.
     */
    public static final class Builder {
        public Context context;
        public ConfirmListener listener;

        public String cancelText;
        public int cancelColor;
        public String confirmText;
        public int confirmColor;
        public String titleText;
        public String contentText;


        public Builder(Context context) {
            this.context = context;
        }


    }

    public ConfirmDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        this.listener = builder.listener;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        this.titleText = builder.titleText;
        this.contentText = builder.contentText;
        this.cancelColor = builder.cancelColor;
        this.confirmColor = builder.confirmColor;
    }

    @Override
    public final Context getOwnerContext() {
        return context;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_note_common;
    }

    @Override
    public final void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        containerLayout = (RelativeLayout) findViewById(R.id.container_rl);
        // A color of 0 means none was given, so the layout's own text color is kept; fully
        // transparent black, which is also 0, cannot be chosen this way.
        if (confirmColor != 0) {
            confirmView.setTextColor(confirmColor);
        }
        if (cancelColor != 0) {
            cancelView.setTextColor(cancelColor);
        }
        cancelView.setText(cancelText);
        confirmView.setText(confirmText);
        contentView.setText(contentText);
        // A null or empty title hides the title row and sets the container height to 110dp,
        // converted to pixels by AppUtils.dpToPx, so the dialog does not keep the space the title
        // would take.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        } else {
            ((RelativeLayout.LayoutParams) containerLayout.getLayoutParams()).height = AppUtils.dpToPx(110.0f);
            titleView.setVisibility(View.GONE);
        }
        // The dialog stays open after confirm; the listener must dismiss it if that is wanted.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Cancels first, so the dialog is already closing when onCancel runs; with no
                // listener the button still closes it.
                cancel();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public final void onClick(View view) {
        // Every click routed here falls to the default branch and does nothing; the buttons use
        // their own listeners set in initView.
        switch (view.getId()) {
            default:
                return;
        }
    }

    @Override
    public final void show() {
        super.show();
    }
}
