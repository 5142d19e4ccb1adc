/*
 * Wraps one WheelView that fills the width and turns it into an integer picker. setRange builds
 * the item list, setDefaultValue selects one of those items, and the style setters pass straight
 * to the wheel. The wheel reports only user scrolls back here, and each one is forwarded to the
 * listener as the new number.
 */
package com.live.bloodpressure.pick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.picker.NumberSelectListener;
import wheel.WheelChangeListener;

/**
 * 数字滚轮：一个 WheelView，数据为 min 到 max、间隔 step 的整数。
 * 用户滚动停下时回调 NumberSelectListener。
 */
public class NumberWheelLayout extends FrameLayout implements WheelChangeListener {

    private final WheelView wheelView;
    private NumberSelectListener listener;

    public NumberWheelLayout(Context context) {
        this(context, null);
    }

    public NumberWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheelView = new WheelView(context);
        // This layout is the wheel's only change listener, which is how scrolls reach the number
        // listener.
        wheelView.setOnWheelChangedListener(this);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    public void setOnNumberSelectedListener(NumberSelectListener listener) {
        this.listener = listener;
    }

    public void setRange(int min, int max, int step) {
        List<Integer> items = new ArrayList<>();
        // Steps from min up to max and includes max only if it lands on a step: 40, 200, 5 gives
        // 40, 45 through 200, 33 items; 40, 201, 5 also ends at 200. The loop only ends for a
        // positive step.
        for (int value = min; value <= max; value += step) {
            items.add(value);
        }
        wheelView.setData(items);
    }

    public void setDefaultValue(int value) {
        // The int is boxed to an Integer and must equal one of the range's items, otherwise the
        // wheel throws; call setRange first.
        wheelView.setDefaultValue(value);
    }

    public void setVisibleItemCount(int count) {
        wheelView.setVisibleItemCount(count);
    }

    public void setTextSize(float px) {
        wheelView.setTextSize(px);
    }

    public void setSelectedTextSize(float px) {
        wheelView.setSelectedTextSize(px);
    }

    public void setTextColor(int color) {
        wheelView.setTextColor(color);
    }

    public void setSelectedTextColor(int color) {
        wheelView.setSelectedTextColor(color);
    }

    public void setSelectedTextBold(boolean bold) {
        wheelView.setSelectedTextBold(bold);
    }

    @Override
    public void onWheelChanged(WheelView wheelView, int position) {
        if (listener != null) {
            // Items are the Integers from setRange, so the current item casts to Number; with no
            // items it is null.
            listener.setValue((Number) wheelView.getCurrentItem());
        }
    }
}
