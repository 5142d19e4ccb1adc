package com.live.bloodpressure.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 基础对话框（BaseDialog）
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public abstract Context getOwnerContext();

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * 宿主 Activity 已结束或已销毁（或没有宿主 Activity）时返回 true，否则 false
     */
    public final boolean isHostGone() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            return activity.isFinishing() || activity.isDestroyed();
        }

        if (getOwnerContext() instanceof Activity) {
            Activity activity = (Activity) getOwnerContext();
            return activity.isFinishing() || activity.isDestroyed();
        }
        return true;
    }

    @Override
    public final void dismiss() {
        // Skips dismissing when the dialog is not showing, or when its host activity is finishing
        // or destroyed and the dialog's window is already gone with it (its view root is
        // detached). In onDestroy or after finish the window is still there and is removed here.
        boolean showing = isShowing();
        boolean hostGone = isHostGone();

        if (showing && (!hostGone || getWindow().getDecorView().getParent() != null)) {
            super.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();

        // Sized after the content is set. Width takes the shorter screen side and height the
        // longer. For example, a 2340x1080 landscape display gives width 1080 and height 2340.
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();

        int  width = d.widthPixels;
        int  height = d.heightPixels;
        int  maxHeight = width <= height ? height: width;
        int  maxWidth = width <= height ? width: height;
        lp.width = maxWidth;

        lp.height = maxHeight;

        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        // Shows only while the host activity is alive.
        if (!isHostGone()) {
            super.show();
        }
    }
}
