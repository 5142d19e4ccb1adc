// Stand-in for the obfuscated HTTP-client response type.
package y0;

public interface e_2 {
}
