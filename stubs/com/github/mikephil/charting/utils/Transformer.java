// Stand-in for MPAndroidChart (not served here): maps chart values to pixels for one y axis.
package com.github.mikephil.charting.utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;

public class Transformer {
    private final BarChart chart;
    private final YAxis axis;

    public Transformer(BarChart chart, YAxis axis) {
        this.chart = chart;
        this.axis = axis;
    }

    /**
     * Plain linear scaling here; MPAndroidChart's Transformer maps values through matrices
     * instead.
     */
    public float pixelX(float x) {
        ViewPortHandler port = chart.getViewPortHandler();
        return port.content.left + (x - chart.getLowestVisibleX()) / chart.getVisibleXRange() * port.content.width();
    }

    public float pixelY(float y) {
        ViewPortHandler port = chart.getViewPortHandler();
        float span = axis.mAxisMaximum - axis.mAxisMinimum;
        float fraction = span == 0 ? 0 : (y - axis.mAxisMinimum) / span;
        return port.content.bottom - fraction * port.content.height();
    }
}
