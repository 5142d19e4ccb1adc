// Stand-in for Kotlin's IntRange under its obfuscated name.
package u9;

public class j_2 extends h_2 {
    public static final j_2 e = new j_2(1, 0);

    public j_2(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public boolean d(int value) {
        return a <= value && value <= b;
    }

    @Override
    public String toString() {
        return a + ".." + b;
    }
}
