// Stand-in for the obfuscated HTTP-client GET request: holds the URL.
package a1;

public class a_2 implements y0.d_2 {
    public final String a;

    public a_2(String url) {
        this.a = url;
    }
}
