// Stand-in for an obfuscated library marker interface that AppUtils implements; it declares nothing.
package app.shared.utils;

public interface o_2 {
}
