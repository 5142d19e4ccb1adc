// Stand-in for MPAndroidChart (not served here): a plain bar chart View. It keeps the data, axes, formatters, renderers
// and marker it is given, draws the bars of the visible x range (at most visibleXRangeMaximum bars, scrolled by moveViewToX(x)
// and by dragging), the x labels and the left axis labels, and shows the marker for a tapped bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final ChartAnimator animator = new ChartAnimator();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer leftTransformer = new Transformer(this, axisLeft);
    private final Transformer rightTransformer = new Transformer(this, axisRight);
    private final ComponentBase legend = new ComponentBase();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private BarData data;
    private BarChartRenderer renderer = new BarChartRenderer(this, animator, viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, leftTransformer);
    private MarkerView marker;
    private BarEntry highlighted;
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

    /**
     * These seven setters ignore their argument, while MPAndroidChart uses each to switch bar
     * shadows, value placement, borders, grid background, highlight on drag, pinch zoom or
     * scaling.
     */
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

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setRenderer(BarChartRenderer renderer) {
        this.renderer = renderer;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency side) {
        return side == YAxis.AxisDependency.LEFT ? leftTransformer : rightTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        this.xAxisRenderer = xAxisRenderer;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        lowestVisibleX = clampLowestX(lowestVisibleX);
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        lowestVisibleX = clampLowestX(lowestVisibleX);
        invalidate();
    }

    /** Moves the left edge of the view to x, as far as the data allows. */
    public void moveViewToX(float x) {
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

    public BarEntry getHighlighted() {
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

    /**
     * The content area uses fixed pixel margins, while MPAndroidChart works its offsets out from
     * the axis label sizes and the legend.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The top leaves room for the upper half of the top left-axis label, which is centred on its value.
        viewPortHandler.content.set(60, 20, w - 10, h - 60);
    }

    /**
     * Only left-axis labels, bars, x labels and the marker are drawn; the legend, description,
     * grid lines and right axis that MPAndroidChart draws when enabled never appear.
     */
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
            float top = leftTransformer.pixelY(Math.min(highlighted.getY(), axisLeft.mAxisMaximum)) - marker.getHeight();
            canvas.save();
            canvas.translate(Math.max(0, Math.min(left, getWidth() - marker.getWidth())), Math.max(0, top));
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Labels are spaced evenly from mAxisMinimum to mAxisMaximum, as MPAndroidChart does only when
     * the label count is forced.
     */
    private void drawLeftAxis(Canvas canvas) {
        if (!axisLeft.mEnabled || axisLeft.mAxisValueFormatter == null || axisLeft.getLabelCount() < 2) {
            return;
        }
        axisPaint.setColor(axisLeft.mTextColor);
        for (int i = 0; i < axisLeft.getLabelCount(); i++) {
            float value = axisLeft.mAxisMinimum + (axisLeft.mAxisMaximum - axisLeft.mAxisMinimum) * i / (axisLeft.getLabelCount() - 1);
            float y = leftTransformer.pixelY(value) - (axisPaint.descent() + axisPaint.ascent()) / 2;
            canvas.drawText(axisLeft.mAxisValueFormatter.getFormattedValue(value), viewPortHandler.content.left - 6, y, axisPaint);
        }
    }

    /**
     * A drag only scrolls, with no fling or zoom; a lift within 10 px of the press picks the
     * nearest bar, and only one within half a unit of the tapped x.
     */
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
        BarEntry nearest = null;
        for (DataSet set : data.dataSets) {
            for (BarEntry entry : set.entries) {
                if (nearest == null || Math.abs(entry.x - x) < Math.abs(nearest.x - x)) {
                    nearest = entry;
                }
            }
        }
        highlighted = nearest != null && Math.abs(nearest.x - x) <= 0.5f ? nearest : null;
        invalidate();
    }
}
