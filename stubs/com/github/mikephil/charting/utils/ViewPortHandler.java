// Stand-in for MPAndroidChart (not served here): the content area of the chart, inside the axis label margins.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    public final RectF content = new RectF();
}
