/*
 * Holds one untyped view field. Presenters use it for their bound view, and the list helpers below
 * treat it as an ArrayList. The no-argument constructor, and the two-argument one when mask is 2,
 * put a PoolDelegate in it; any other mask leaves it null. Only the capacity constructor stores a
 * list, and only then are the helpers usable.
 */
package com.live.bloodpressure.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import pool.PoolDelegate;

import text.StringUtils;

public class BasePresenter {

    public Object view;

    public BasePresenter() {
        TimeUnit unit = TimeUnit.MINUTES;
        view = new PoolDelegate();
    }

    public BasePresenter(int mask, StringUtils marker) {
        if (mask != 2) {
            return;
        }
        TimeUnit unit = TimeUnit.MINUTES;
        view = new PoolDelegate();
    }

    public BasePresenter(int capacity) {
        view = new ArrayList<>(capacity);
    }

    /**
     * Each helper casts view to ArrayList. It throws ClassCastException if view holds a
     * PoolDelegate or a bound view, and NullPointerException if view is null.
     */
    public final int size() {
        return ((ArrayList) view).size();
    }

    public final void addItem(Object item) {
        ((ArrayList) view).add(item);
    }

    /**
     * Null adds nothing. Object arrays, collections and iterables are appended in order. A bare
     * Iterator is drained, which leaves the caller's iterator exhausted. Anything else, including
     * a primitive array such as int[], throws UnsupportedOperationException naming its class.
     */
    public final void addAllItems(Object array) {
        if (array == null) {
            return;
        }
        if (array instanceof Object[]) {
            Object[] items = (Object[]) array;
            if (items.length > 0) {
                ArrayList list = (ArrayList) view;
                list.ensureCapacity(list.size() + items.length);
                Collections.addAll((ArrayList) view, items);
            }
        } else if (array instanceof Collection) {
            ((ArrayList) view).addAll((Collection) array);
        } else if (array instanceof Iterable) {
            for (Object item : (Iterable) array) {
                ((ArrayList) view).add(item);
            }
        } else {
            if (!(array instanceof Iterator)) {
                throw new UnsupportedOperationException(new StringBuilder("Don't know how to spread ")
                        .append(array.getClass()).toString());
            }
            Iterator iterator = (Iterator) array;
            while (iterator.hasNext()) {
                ((ArrayList) view).add(iterator.next());
            }
        }
    }

    public final Object[] toArray(Object[] a) {
        return ((ArrayList) view).toArray(a);
    }
}
