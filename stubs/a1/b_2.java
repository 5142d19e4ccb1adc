// Stand-in for the obfuscated HTTP-client response: code, body, message and an extra value.
package a1;

public class b_2 implements y0.e_2 {
    public final int a;
    public final byte[] b;
    public final String c;
    public final Object d;

    public b_2(int code, byte[] body, String message, Object extra) {
        this.a = code;
        this.b = body;
        this.c = message;
        this.d = extra;
    }
}
