// Stand-in for Kotlin's publication lazy: the initializer may run on several threads, the first stored value wins.
package e9;

import java.util.concurrent.atomic.AtomicReference;

public class i_2 implements d_2 {
    private static final Object UNSET = new Object();
    private final o9.a_2 initializer;
    private final AtomicReference<Object> value = new AtomicReference<>(UNSET);

    public i_2(o9.a_2 initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        Object current = value.get();
        if (current != UNSET) {
            return current;
        }
        value.compareAndSet(UNSET, initializer.invoke());
        return value.get();
    }

    @Override
    public boolean isInitialized() {
        return value.get() != UNSET;
    }
}
