// Stand-in for Kotlin's TypeIntrinsics.beforeCheckcastToFunctionOfArity under its obfuscated name.
package p9;

public final class c0_2 {
    public static Object c(Object value, int arity) {
        return value;
    }
}
