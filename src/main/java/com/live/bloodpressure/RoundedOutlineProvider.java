/*
 * Gives a view a rounded-rectangle outline with the corner radius passed in at construction. The
 * rectangle's size is fixed: it is inset 12 dp from both screen edges and runs from the top to 330
 * dp down. The screen width is read from the activity's default display on every outline request.
 */
package com.live.bloodpressure;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;

import app.shared.utils.AppUtils;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final ScanFoodAct activity;
    public final float radius;

    public RoundedOutlineProvider(ScanFoodAct scanFoodAct, float radius) {
        this.activity = scanFoodAct;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int margin = AppUtils.dpToPx(12.0f);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // If dpToPx(12) returns 36 on a 1080-pixel-wide screen, the rectangle spans x 36 to 1044
        // and y 0 to dpToPx(330).
        outline.setRoundRect(new Rect(margin, 0, displayMetrics.widthPixels - AppUtils.dpToPx(12.0f), AppUtils.dpToPx(330.0f)), this.radius);
    }
}
