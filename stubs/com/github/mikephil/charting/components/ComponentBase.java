// Stand-in for MPAndroidChart (not served here): a chart component: its enabled flag and text colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {
    public boolean mEnabled = true;
    public int mTextColor = Color.BLACK;
}
