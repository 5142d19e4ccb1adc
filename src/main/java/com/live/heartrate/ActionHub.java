/*
 * Holds one lazily created shared instance; creation happens under a class lock with a second null
 * check, so concurrent first calls still receive the same object.
 */
package com.live.heartrate;

import java.util.ArrayList;

public final class ActionHub {

    public ArrayList listeners = null;

    public static volatile ActionHub sInstance;

    public static ActionHub getInstance() {
        if (sInstance == null) {
            synchronized (ActionHub.class) {
                if (sInstance == null) {
                    sInstance = new ActionHub();
                }
            }
        }
        return sInstance;
    }


    public interface DoneListener {
        void onDone();
    }

}
