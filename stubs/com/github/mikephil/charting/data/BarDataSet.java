// Stand-in for MPAndroidChart (not served here): a bar data set.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet {
    public BarDataSet(List<BarEntry> entries) {
        super(entries);
    }
}
