// Stand-in for Kotlin's Lazy under its obfuscated name.
package e9;

public interface d_2 {
    Object getValue();

    boolean isInitialized();
}
