// Stand-in for Kotlin's ArrayIterator under its obfuscated name.
package p9;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class a_2 implements Iterator<Object> {
    private final Object[] array;
    private int index;

    public a_2(Object[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public Object next() {
        if (index >= array.length) {
            throw new NoSuchElementException(Integer.toString(index));
        }
        return array[index++];
    }
}
