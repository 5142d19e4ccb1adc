// Stand-in for Kotlin's collection copies under their obfuscated names: p0 to a HashSet, q0 to a List.
package f9;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public final class t_2 {
    public static Collection p0(Iterable iterable) {
        HashSet set = new HashSet();
        for (Object item : iterable) {
            set.add(item);
        }
        return set;
    }

    public static Collection q0(Iterable iterable) {
        ArrayList list = new ArrayList();
        for (Object item : iterable) {
            list.add(item);
        }
        return list;
    }
}
