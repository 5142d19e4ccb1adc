// Stand-in for Kotlin's ClosedFloatingPointRange under its obfuscated name; a(x, y) is x <= y.
package u9;

public interface f_2 {
    boolean isEmpty();

    Comparable getStart();

    Comparable getEndInclusive();

    boolean a(Comparable first, Comparable second);
}
