// Stand-in for Kotlin's CollectionSystemProperties flag under its obfuscated name.
package f9;

public final class p_2 {
    public static boolean a = false;
}
