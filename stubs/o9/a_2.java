// Stand-in for Kotlin's Function0 under its obfuscated name.
package o9;

public interface a_2 {
    Object invoke();
}
