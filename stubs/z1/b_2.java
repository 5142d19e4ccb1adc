// Stand-in for MPAndroidChart (not served here), under the names the app calls: a bar data set.
package z1;

import java.util.List;

public class b_2 extends e_2 {
    public b_2(List<c> entries) {
        super(entries);
    }
}
