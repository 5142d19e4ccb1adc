// Stand-in for MPAndroidChart (not served here): the x axis and its label position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public int mPosition;
}
