// Stand-in for the coroutine job-state helper under its obfuscated name.
package p1;

public final class n_2 {
    /** Marker for a job that waits on its children. */
    public static final Object d = new Object();

    public static Object s(Object state) {
        return state;
    }
}
