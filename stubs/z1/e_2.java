// Stand-in for MPAndroidChart (not served here), under the names the app calls: a data set: its entries, colour, value text colours b and draw-values flag k.
package z1;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public final List<c> entries;
    /** Draw values. */
    public boolean k = true;
    /** Value text colours. */
    public List<Integer> b = new ArrayList<>();
    public int color = Color.rgb(140, 234, 255);

    public e_2(List<c> entries) {
        this.entries = entries;
    }

    /** Colour. */
    public void P(int color) {
        this.color = color;
    }
}
