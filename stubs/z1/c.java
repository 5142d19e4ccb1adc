// Stand-in for MPAndroidChart (not served here), under the names the app calls: a bar entry at x with stacked values.
package z1;

public class c {
    public final float x;
    public final float[] stack;
    /** Stacked. */
    public boolean f;
    /** Highlighted. */
    public boolean d;

    public c(float x, float[] stack) {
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
