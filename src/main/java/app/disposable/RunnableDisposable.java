package app.disposable;


import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link Disposable} that runs the given {@link Runnable} once when disposed.
 */
public final class RunnableDisposable extends AtomicReference<Runnable> implements Disposable {
  public RunnableDisposable(final Runnable runnable) {
    super(runnable);
  }

  /**
   * Runs the action but does nothing if it has already been run.
   */
  @Override
  public void dispose() {
    // The plain get() skips the atomic swap once disposed. getAndSet(null) lets only one caller
    // take the runnable, so it runs at most once even under races.
    if (get() != null) {
      final Runnable runnable = getAndSet(null);
      if (runnable != null) {
        runnable.run();
      }
    }
  }

  @Override
  public String toString() {
    return new StringBuilder("RunnableDisposable(disposed=").append(get() == null).append(", ").append(get()).append(")")
        .toString();
  }
}
