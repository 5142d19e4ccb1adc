/*
 * Shared registry of state listeners. Screens register, and save, delete and measure callbacks
 * call notifyListeners to tell each listener whether a record was added. The instance is created
 * lazily with double-checked locking, and the listener list is created only when the first
 * listener is added.
 */
package com.live.heartrate;

import java.util.ArrayList;
import java.util.Iterator;

public final class HeartRateNotifier {

    public ArrayList listeners = null;

    public static volatile HeartRateNotifier sInstance;

    public static HeartRateNotifier getInstance() {
        if (sInstance == null) {
            synchronized (HeartRateNotifier.class) {
                if (sInstance == null) {
                    sInstance = new HeartRateNotifier();
                }
            }
        }
        return sInstance;
    }

    public final void notifyListeners(boolean isAdd) {
        if (listeners == null) {
            return;
        }

        Iterator iterator = listeners.iterator();

        // Listeners must not add or remove themselves during this loop, since the ArrayList
        // iterator would throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            StateListener listener = (StateListener) iterator.next();
            listener.onStateChanged(isAdd);
        }

    }

    public final void addListener(StateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        // Adding the same listener twice makes it run twice per notice; each remove call drops one
        // occurrence.
        listeners.add(listener);
    }

    public final void removeListener(StateListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public interface StateListener {
        void onStateChanged(boolean add);
    }

}
