/*
 * Dialog whose content comes from R.layout.dialog_type. Only the close icon is wired, and it
 * cancels the dialog. The Builder carries nothing but the context. The constructor keeps that
 * context, and getOwnerContext hands the same one back to BaseDialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.live.bloodpressure.base.BaseDialog;
import com.mgc.blood.pressureapp.R;

/**
 * Explains the six blood-pressure categories with their circle, name, range and description.
 */
public final class TypeDialog extends BaseDialog {
    public Context context;

    public static final class Builder {
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public TypeDialog(Builder builder) {
        super(builder.context);
        this.context = builder.context;
    }

    @Override
    public final Context getOwnerContext() {
        return context;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_type;
    }

    @Override
    public final void initView() {
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so a cancel listener set on the dialog also runs
                // before it closes.
                cancel();
            }
        });
    }
}
