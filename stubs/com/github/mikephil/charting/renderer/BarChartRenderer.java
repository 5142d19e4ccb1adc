// Stand-in for MPAndroidChart (not served here): the bar renderer: each data set's stacked bars in its colour, clipped to the left axis range.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer {
    private final BarChart chart;
    private final ChartAnimator animator;
    private final ViewPortHandler viewPortHandler;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.chart = chart;
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
    }

    public void drawData(Canvas canvas) {
        BarData data = chart.getData();
        if (data == null) {
            return;
        }
        YAxis axis = chart.getAxisLeft();
        // Every data set is scaled by the left axis here, unlike MPAndroidChart, which uses each
        // set's own axis dependency.
        Transformer transformer = chart.getTransformer(YAxis.AxisDependency.LEFT);
        canvas.save();
        canvas.clipRect(viewPortHandler.content);
        for (DataSet set : data.dataSets) {
            // One colour per set for all stack segments, whereas MPAndroidChart picks a colour per
            // stack position.
            paint.setColor(set.color);
            for (BarEntry entry : set.entries) {
                float left = transformer.pixelX(entry.x - data.mBarWidth / 2);
                float right = transformer.pixelX(entry.x + data.mBarWidth / 2);
                float bottom = 0;
                for (float value : entry.stack) {
                    float top = bottom + value * animator.getPhaseY();
                    float from = Math.max(bottom, axis.mAxisMinimum);
                    float to = Math.min(top, axis.mAxisMaximum);
                    if (to > from) {
                        canvas.drawRect(left, transformer.pixelY(to), right, transformer.pixelY(from), paint);
                    }
                    bottom = top;
                }
            }
        }
        canvas.restore();
    }
}
