package app.container;

import app.disposable.Disposable;

/**
 * Holds disposables: add, remove, and delete (remove, then dispose).
 */
public interface DisposableHolder {
    boolean add(Disposable disposable);

    boolean remove(Disposable disposable);

    boolean delete(Disposable disposable);
}
