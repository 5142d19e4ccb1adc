// Stand-in for MPAndroidChart (not served here), under the names the app calls: an axis: formatter f, label count, grid and custom range (z custom minimum C, A custom maximum B, D span).
package y1;

import android.graphics.DashPathEffect;

public class a_2 extends b_2 {
    /** Value formatter. */
    public a2.c f;
    /** Granularity, and whether it is on. */
    public float o;
    public boolean p;
    /** Force the label count. */
    public boolean q;
    /** Draw grid lines. */
    public boolean r = true;
    /** Draw the axis line. */
    public boolean s = true;
    /** Grid line dash. */
    public DashPathEffect u;
    /** Custom minimum set, custom maximum set. */
    public boolean z;
    public boolean A;
    /** Maximum, minimum and span. */
    public float B;
    public float C;
    public float D;
    int labelCount = 6;

    /** Label count. */
    public void e(int count) {
        labelCount = count;
    }

    public int labelCount() {
        return labelCount;
    }
}
