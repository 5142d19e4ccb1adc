// Stand-in for MPAndroidChart (not served here): a marker view: a layout drawn over the chart at the touched bar.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

public class MarkerView extends RelativeLayout {
    private BarChart chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public void setChartView(BarChart chart) {
        this.chart = chart;
    }

    /** Called with the touched bar before the marker is drawn. */
    public void refreshContent(BarEntry entry) {
    }
}
