// Stand-in for MPAndroidChart (not served here), under the names the app calls: a chart component (enabled flag a, text colour e).
package y1;

import android.graphics.Color;

public class b_2 {
    /** Enabled. */
    public boolean a = true;
    /** Text colour. */
    public int e = Color.BLACK;
}
