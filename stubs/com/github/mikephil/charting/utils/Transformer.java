// Stand-in for MPAndroidChart (not served here): maps chart values to pixels for one y axis.
package com.github.mikephil.charting.utils;

import com.github.mikephil.charting.charts.BarChart;

public class Transformer {
    private final BarChart chart;
    private final y1.j_2 axis;

    public Transformer(BarChart chart, y1.j_2 axis) {
        this.chart = chart;
        this.axis = axis;
    }

    public float pixelX(float x) {
        ViewPortHandler port = chart.getViewPortHandler();
        return port.content.left + (x - chart.getLowestVisibleX()) / chart.getVisibleXRange() * port.content.width();
    }

    public float pixelY(float y) {
        ViewPortHandler port = chart.getViewPortHandler();
        float span = axis.B - axis.C;
        float fraction = span == 0 ? 0 : (y - axis.C) / span;
        return port.content.bottom - fraction * port.content.height();
    }
}
