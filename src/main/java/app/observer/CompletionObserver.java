package app.observer;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Base for disposable RxJava observers told of a Completable's completion or error.
 */
public abstract class CompletionObserver extends DisposableCompletableObserver {
}
