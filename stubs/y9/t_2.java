// Stand-in for a coroutine's failed-completion holder under its obfuscated name.
package y9;

public class t_2 {
    public final Throwable a;

    public t_2(Throwable cause) {
        this.a = cause;
    }
}
