// Stand-in for an obfuscated supplier interface AppUtils implements.
package k6;

public interface l_2 {
    Object a();
}
