// Stand-in for MPAndroidChart (not served here): a data set: its entries, colour, value text colours and draw-values flag.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DataSet {
    public final List<BarEntry> entries;
    public boolean mDrawValues = true;
    public List<Integer> mValueColors = new ArrayList<>();
    public int color = Color.rgb(140, 234, 255);

    public DataSet(List<BarEntry> entries) {
        this.entries = entries;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
