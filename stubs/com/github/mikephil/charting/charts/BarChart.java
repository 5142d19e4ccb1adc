// Stand-in for MPAndroidChart (not served here): a plain bar chart View. It keeps the data, axes, formatters, renderers
// and marker it is given, draws the bars of the visible x range (at most visibleXRangeMaximum bars, scrolled by q(x)
// and by dragging), the x labels and the left axis labels, and shows the marker for a tapped bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final ChartAnimator animator = new ChartAnimator();
    private final y1.i_2 xAxis = new y1.i_2();
    private final y1.j_2 axisLeft = new y1.j_2(y1.j_2.a_2.LEFT);
    private final y1.j_2 axisRight = new y1.j_2(y1.j_2.a_2.RIGHT);
    private final Transformer leftTransformer = new Transformer(this, axisLeft);
    private final Transformer rightTransformer = new Transformer(this, axisRight);
    private final y1.b_2 legend = new y1.b_2();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private y1.c description = new y1.c();
    private z1.a_2 data;
    private g2.b_2 renderer = new g2.b_2(this, animator, viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, leftTransformer);
    private y1.h_2 marker;
    private z1.c highlighted;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float lowestVisibleX;
    private float downX;
    private float downLowestX;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setTextSize(24);
        axisPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDescription(y1.c description) {
        this.description = description;
    }

    public y1.c getDescription() {
        return description;
    }

    public y1.i_2 getXAxis() {
        return xAxis;
    }

    public y1.j_2 getAxisLeft() {
        return axisLeft;
    }

    public y1.j_2 getAxisRight() {
        return axisRight;
    }

    public y1.b_2 getLegend() {
        return legend;
    }

    public void setData(z1.a_2 data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public z1.a_2 getData() {
        return data;
    }

    public void setRenderer(g2.b_2 renderer) {
        this.renderer = renderer;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** The transformer of the given axis. */
    public Transformer e(y1.j_2.a_2 side) {
        return side == y1.j_2.a_2.LEFT ? leftTransformer : rightTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        this.xAxisRenderer = xAxisRenderer;
    }

    public void setMarker(y1.h_2 marker) {
        this.marker = marker;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        lowestVisibleX = clampLowestX(lowestVisibleX);
    }

    /** The data changed. */
    public void l() {
        if (data != null) {
            data.a();
        }
        lowestVisibleX = clampLowestX(lowestVisibleX);
        invalidate();
    }

    /** Moves the left edge of the view to x, as far as the data allows. */
    public void q(float x) {
        lowestVisibleX = clampLowestX(x);
        invalidate();
    }

    public float getVisibleXRange() {
        if (data == null) {
            return 1;
        }
        return Math.min(visibleXRangeMaximum, data.xMax - data.xMin + 1);
    }

    public float getLowestVisibleX() {
        return lowestVisibleX;
    }

    public z1.c getHighlighted() {
        return highlighted;
    }

    private float clampLowestX(float x) {
        if (data == null) {
            return x;
        }
        float low = data.xMin - 0.5f;
        float high = data.xMax + 0.5f - getVisibleXRange();
        return Math.max(low, Math.min(x, high));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The top leaves room for the upper half of the top left-axis label, which is centred on its value.
        viewPortHandler.content.set(60, 20, w - 10, h - 60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        drawLeftAxis(canvas);
        renderer.drawData(canvas);
        int first = (int) Math.ceil(lowestVisibleX);
        int last = (int) Math.floor(lowestVisibleX + getVisibleXRange());
        xAxisRenderer.renderLabels(canvas, Math.max(first, Math.round(data.xMin)), Math.min(last, Math.round(data.xMax)));
        if (marker != null && highlighted != null) {
            marker.refreshContent(highlighted);
            marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            // Centred above the bar, moved as little as needed to stay inside the view.
            float left = leftTransformer.pixelX(highlighted.x) - marker.getWidth() / 2f;
            float top = leftTransformer.pixelY(Math.min(highlighted.getY(), axisLeft.B)) - marker.getHeight();
            canvas.save();
            canvas.translate(Math.max(0, Math.min(left, getWidth() - marker.getWidth())), Math.max(0, top));
            marker.draw(canvas);
            canvas.restore();
        }
    }

    private void drawLeftAxis(Canvas canvas) {
        if (!axisLeft.a || axisLeft.f == null || axisLeft.labelCount() < 2) {
            return;
        }
        axisPaint.setColor(axisLeft.e);
        for (int i = 0; i < axisLeft.labelCount(); i++) {
            float value = axisLeft.C + (axisLeft.B - axisLeft.C) * i / (axisLeft.labelCount() - 1);
            float y = leftTransformer.pixelY(value) - (axisPaint.descent() + axisPaint.ascent()) / 2;
            canvas.drawText(axisLeft.f.b(value), viewPortHandler.content.left - 6, y, axisPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return false;
        }
        float xPerPixel = getVisibleXRange() / Math.max(1f, viewPortHandler.content.width());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downLowestX = lowestVisibleX;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                lowestVisibleX = clampLowestX(downLowestX - (event.getX() - downX) * xPerPixel);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < 10) {
                    highlight(lowestVisibleX + (event.getX() - viewPortHandler.content.left) * xPerPixel);
                }
                return true;
            default:
                return true;
        }
    }

    private void highlight(float x) {
        z1.c nearest = null;
        for (z1.e_2 set : data.dataSets) {
            for (z1.c entry : set.entries) {
                if (nearest == null || Math.abs(entry.x - x) < Math.abs(nearest.x - x)) {
                    nearest = entry;
                }
            }
        }
        highlighted = nearest != null && Math.abs(nearest.x - x) <= 0.5f ? nearest : null;
        invalidate();
    }
}
