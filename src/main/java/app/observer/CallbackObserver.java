/*
 * Base for single-result RxJava observers that can be disposed.
 */
package app.observer;

import io.reactivex.observers.DisposableSingleObserver;

public abstract class CallbackObserver<T> extends DisposableSingleObserver<T> {
}
