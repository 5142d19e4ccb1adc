package app.internal;

/**
 * An open-addressing hash set. keys has a power-of-two length and mask = keys.length - 1; an
 * element sits at mix(hashCode) & mask or at the next free slot stepping by one.
 */
public final class ObjectHashSet<T> {

    private static final float LOAD_FACTOR = 0.75f;
    public Object[] keys = new Object[16];
    public int mask = 15;
    private int size;
    private int maxSize = (int) (16 * LOAD_FACTOR);

    public static int mix(int x) {
        int h = x * 0x9E3779B9;
        return h ^ (h >>> 16);
    }

    /**
     * @return false when the element is already present
     */
    public boolean add(T value) {
        int index = mix(value.hashCode()) & mask;
        Object current = keys[index];
        while (current != null) {
            if (current.equals(value)) {
                return false;
            }
            index = index + 1 & mask;
            current = keys[index];
        }
        keys[index] = value;
        if (++size >= maxSize) {
            rehash();
        }
        return true;
    }

    private void rehash() {
        Object[] old = keys;
        int capacity = old.length << 1;
        keys = new Object[capacity];
        mask = capacity - 1;
        maxSize = (int) (capacity * LOAD_FACTOR);
        for (Object key : old) {
            if (key != null) {
                int index = mix(key.hashCode()) & mask;
                while (keys[index] != null) {
                    index = index + 1 & mask;
                }
                keys[index] = key;
            }
        }
    }

    /**
     * Empties slot index and moves later entries of the same probe run back, so each stays
     * reachable from its home slot.
     */
    public void removeEntry(int index, Object[] keys, int mask) {
        size--;
        int last;
        for (;;) {
            last = index;
            index = index + 1 & mask;
            Object key;
            for (;;) {
                key = keys[index];
                if (key == null) {
                    keys[last] = null;
                    return;
                }
                int home = mix(key.hashCode()) & mask;
                // The entry may move to last only if its home slot is not in (last, index].
                if (last <= index ? (last >= home || home > index) : (last >= home && home > index)) {
                    break;
                }
                index = index + 1 & mask;
            }
            keys[last] = key;
        }
    }
}
