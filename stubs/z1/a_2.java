// Stand-in for MPAndroidChart (not served here), under the names the app calls: bar data: the data sets, bar width j and the x range.
package z1;

import java.util.List;

public class a_2 {
    public final List<e_2> dataSets;
    /** Bar width, in x units. */
    public float j = 0.85f;
    public float xMin;
    public float xMax;

    public a_2(List<e_2> dataSets) {
        this.dataSets = dataSets;
        a();
    }

    /** Recomputes the x range. */
    public void h() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (e_2 set : dataSets) {
            for (c entry : set.entries) {
                xMin = Math.min(xMin, entry.x);
                xMax = Math.max(xMax, entry.x);
            }
        }
        if (xMin > xMax) {
            xMin = 0;
            xMax = 0;
        }
    }

    /** Data changed. */
    public void a() {
        h();
    }
}
