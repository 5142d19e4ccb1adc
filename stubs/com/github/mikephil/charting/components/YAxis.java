// Stand-in for MPAndroidChart (not served here): a y axis, its label position and the side it depends on.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public int mPosition;
    final AxisDependency side;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis(AxisDependency side) {
        this.side = side;
    }
}
