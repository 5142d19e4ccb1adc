// Stand-in for the obfuscated IO helper: quiet close.
package w0;

import java.io.Closeable;
import java.io.IOException;

public final class d_2 {
    public static void h(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
