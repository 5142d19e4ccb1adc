// Stand-in for Kotlin's IntProgression under its obfuscated name: first a, last element reached b, step c.
package u9;

public class h_2 {
    public final int a;
    public final int b;
    public final int c;

    public h_2(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.a = first;
        this.b = lastElement(first, last, step);
        this.c = step;
    }

    private static int lastElement(int first, int last, int step) {
        if (step > 0) {
            return first >= last ? last : last - (int) Math.floorMod((long) last - first, (long) step);
        }
        return first <= last ? last : last + (int) Math.floorMod((long) first - last, (long) -step);
    }
}
