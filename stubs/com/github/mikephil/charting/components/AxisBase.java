// Stand-in for MPAndroidChart (not served here): an axis: its value formatter, label count, grid and custom range.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    public ValueFormatter mAxisValueFormatter;
    public float mGranularity;
    public boolean mGranularityEnabled;
    public boolean mForceLabels;
    public boolean mDrawGridLines = true;
    public boolean mDrawAxisLine = true;
    public DashPathEffect mGridDashPathEffect;
    public boolean mCustomAxisMin;
    public boolean mCustomAxisMax;
    public float mAxisMaximum;
    public float mAxisMinimum;
    public float mAxisRange;
    int mLabelCount = 6;

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }
}
