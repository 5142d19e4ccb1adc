// Stand-in for Kotlin's Function2 under its obfuscated name.
package o9;

public interface p_2 {
    Object invoke(Object first, Object second);
}
