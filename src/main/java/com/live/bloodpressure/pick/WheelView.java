/*
 * Draws a list of items as a vertical wheel, with the selected item in the middle and neighbours
 * above and below. Dragging moves a fractional item position directly. A fling hands it to an
 * OverScroller in pixels, and computeScroll converts it back each frame. When the motion ends,
 * settle rounds to the nearest item and tells the listener only if the settled index changed.
 * Setting data or a default position jumps without animation and without a callback.
 */
package com.live.bloodpressure.pick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

import app.picker.ValueFormatter;
import wheel.WheelChangeListener;

/**
 * 滚轮选择器：显示选中项及其上下各 visibleItemCount / 2 项，拖动和快速滑动切换选中项。
 * 只有用户滚动会回调 WheelChangeListener，代码设置数据或默认项不会回调。
 */
public class WheelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private List<?> data = new ArrayList<>();
    private ValueFormatter formatter;
    private WheelChangeListener listener;
    private int visibleItemCount = 5;
    private float textSize = 40;
    private float selectedTextSize = 40;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private boolean selectedTextBold;
    /** 当前位置，以项为单位；停下时为整数 */
    private float scrollPosition;
    /**
     * The last settled index, which getCurrentItem reads; scrollPosition may be mid-way between
     * items while moving.
     */
    private int currentPosition;
    /**
     * Finger y from the previous touch event; each move scrolls by the difference since then.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<?> data) {
        // A null list becomes empty. The old index is kept if still in range: with 3 items and
        // index 7 it becomes 2, and an empty list gives index 0.
        this.data = data == null ? new ArrayList<>() : data;
        scroller.forceFinished(true);
        moveTo(Math.max(0, Math.min(currentPosition, this.data.size() - 1)));
    }

    public void setDefaultPosition(int position) {
        scroller.forceFinished(true);
        moveTo(Math.max(0, Math.min(position, data.size() - 1)));
    }

    /**
     * 选中与 value 相等的一项；没有这一项时抛出 IllegalArgumentException
     */
    public void setDefaultValue(Object value) {
        // Uses equals, so the value must have the items' type: an Integer 60 matches an Integer
        // item but a Long 60 does not.
        int index = data.indexOf(value);
        if (index < 0) {
            throw new IllegalArgumentException("No item " + value);
        }
        setDefaultPosition(index);
    }

    public Object getCurrentItem() {
        // Null on an empty list, since currentPosition is 0 there and get would fail.
        return data.isEmpty() ? null : data.get(currentPosition);
    }

    public void setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnWheelChangedListener(WheelChangeListener listener) {
        this.listener = listener;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
    }

    public void setTextSize(float px) {
        textSize = px;
        // Text size sets item height and thus the measured height, so it needs a new layout;
        // colour and bold changes only redraw.
        requestLayout();
    }

    public void setSelectedTextSize(float px) {
        selectedTextSize = px;
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setSelectedTextBold(boolean bold) {
        selectedTextBold = bold;
        invalidate();
    }

    private float itemHeight() {
        // Item height tracks the larger text size: with both at 40 px each item is 64 px tall.
        return Math.max(textSize, selectedTextSize) * 1.6f;
    }

    private void moveTo(int position) {
        currentPosition = position;
        scrollPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Visible items times item height: 5 items of 64 px make 320 px plus padding, which a
        // height spec from the parent can still override.
        int height = (int) (itemHeight() * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // One extra item beyond each side covers rows partly in view while scrolling: at position
        // 3.4 with 5 visible this draws indices 0 through 7, trimmed to the list.
        int first = (int) Math.floor(scrollPosition) - visibleItemCount / 2 - 1;
        int last = (int) Math.ceil(scrollPosition) + visibleItemCount / 2 + 1;
        for (int i = Math.max(0, first); i <= Math.min(data.size() - 1, last); i++) {
            // Each item's centre sits its distance from the scroll position times item height away
            // from the view's centre, so at 3.4 item 3 is drawn 0.4 items above it.
            float y = centerY + (i - scrollPosition) * itemHeight;
            // The item nearest the scroll position takes the selected style, so the highlight
            // moves during a drag before any settle.
            boolean selected = i == Math.round(scrollPosition);
            paint.setTextSize(selected ? selectedTextSize : textSize);
            paint.setColor(selected ? selectedTextColor : textColor);
            paint.setTypeface(selected && selectedTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            Object item = data.get(i);
            String text = formatter != null ? formatter.stringify(item) : String.valueOf(item);
            // Moving the baseline by half of ascent plus descent centres the glyphs vertically on
            // y.
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to show, touches are not consumed and pass on.
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Stops a scrolling parent from taking over the gesture once the wheel is pressed.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up by one item height advances one item; the result stays
                // between 0 and the last index.
                scrollPosition = clamp(scrollPosition + (lastY - event.getY()) / itemHeight());
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at the system maximum; cancel ends the
                // gesture like a lift.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocityY) > minFlingVelocity) {
                    int maxY = (int) ((data.size() - 1) * itemHeight());
                    // The scroller works in pixels from 0 to the last item's offset; velocity is
                    // negated because an upward swipe has negative y velocity but must move toward
                    // higher indices.
                    scroller.fling(0, (int) (scrollPosition * itemHeight()), 0, (int) -velocityY, 0, 0, 0, maxY);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            // Pixels back to items, clamped to the list's range.
            scrollPosition = clamp(scroller.getCurrY() / itemHeight());
            postInvalidateOnAnimation();
        }
        if (scroller.isFinished()) {
            settle();
        }
    }

    private float clamp(float position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private void settle() {
        // Rounds to the nearest item: 3.4 settles on 3 and 3.5 on 4; the listener hears only when
        // that index differs from the previous one.
        int position = Math.round(clamp(scrollPosition));
        boolean changed = position != currentPosition;
        moveTo(position);
        if (changed && listener != null) {
            listener.onWheelChanged(this, position);
        }
    }
}
