// Stand-in for Kotlin's unsafe lazy: the initializer runs once, with no locking.
package e9;

public class o_2 implements d_2 {
    private o9.a_2 initializer;
    private boolean initialized;
    private Object value;

    public o_2(o9.a_2 initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        if (!initialized) {
            value = initializer.invoke();
            initialized = true;
            initializer = null;
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
}
