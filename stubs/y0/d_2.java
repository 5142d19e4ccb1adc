// Stand-in for the obfuscated HTTP-client request type.
package y0;

public interface d_2 {
}
