// Stand-in for MPAndroidChart (not served here): bar data: the data sets, the bar width and the x range.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    public final List<DataSet> dataSets;
    /** Bar width, in x units. */
    public float mBarWidth = 0.85f;
    public float xMin;
    public float xMax;

    public BarData(List<DataSet> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public void calcMinMax() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (DataSet set : dataSets) {
            for (BarEntry entry : set.entries) {
                xMin = Math.min(xMin, entry.x);
                xMax = Math.max(xMax, entry.x);
            }
        }
        if (xMin > xMax) {
            xMin = 0;
            xMax = 0;
        }
    }

    public void notifyDataChanged() {
        calcMinMax();
    }
}
