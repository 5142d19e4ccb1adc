// Stand-in for Kotlin's synchronized lazy: the initializer runs once, under a lock.
package e9;

public class j_2 implements d_2 {
    private o9.a_2 initializer;
    private volatile boolean initialized;
    private Object value;

    public j_2(o9.a_2 initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = initializer.invoke();
                    initialized = true;
                    initializer = null;
                }
            }
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
}
