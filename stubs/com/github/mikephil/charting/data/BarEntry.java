// Stand-in for MPAndroidChart (not served here): a bar entry at x with stacked values.
package com.github.mikephil.charting.data;

public class BarEntry {
    public final float x;
    public final float[] stack;
    /** Stacked. */
    public boolean f;
    /** Highlighted. */
    public boolean d;

    public BarEntry(float x, float[] stack) {
        this.x = x;
        this.stack = stack;
    }

    /** The top of the stack. */
    public float getY() {
        float sum = 0;
        for (float value : stack) {
            sum += value;
        }
        return sum;
    }
}
