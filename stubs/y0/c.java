// Stand-in for the obfuscated HTTP-client interface AppUtils implements: one call that turns a request into a response.
package y0;

public interface c {
    e_2 a(d_2 request);
}
