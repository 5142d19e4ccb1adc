package app.disposable;

import app.container.DisposableHolder;
import app.error.MultipleErrorsException;
import app.internal.ErrorHelper;
import app.internal.ObjectHashSet;
import app.shared.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * A group of disposables. Kind 0 keeps them in a hash set, any other kind in a linked list.
 * Once the group is disposed, disposables passed to add are disposed right away.
 */
public final class DisposableGroup implements Disposable, DisposableHolder {

  /**
   * Volatile so the unlocked fast-path checks see a dispose() made on another thread. Every write
   * to it happens under the lock.
   */
  public volatile boolean disposed;
  /**
   * Null until the first add. It holds an ObjectHashSet for kind 0 and a LinkedList otherwise, and
   * dispose() sets it back to null.
   */
  public Object resources;
  public final int kind;

  public DisposableGroup(int kind) {
    this.kind = kind;
  }

  /**
   * Tries to add the given disposable if the source is not disposed.
   * @param disposable the disposable instance to add
   * @return true if the disposables operation succeeded, false if the source has been disposed.
   */
  public boolean add(Disposable disposable) {
    // disposed is checked once without the lock as a cheap exit, then again under it, because
    // dispose() can run between the two checks.
    switch (kind) {
      case 0:
        if (!disposed) {
          synchronized (this) {
            if (!disposed) {
              ObjectHashSet set = (ObjectHashSet) resources;
              if (set == null) {
                set = new ObjectHashSet<Disposable>();
                resources = set;
              }
              set.add(disposable);
              return true;
            }
          }
        }

        // Reached only when the group is already disposed. The caller's disposable is disposed at
        // once rather than kept, and false is returned.
        disposable.dispose();
        return false;
      default:
        if (!disposed) {
          synchronized (this) {
            if (!disposed) {
              List list = (List) resources;
              if (list == null) {
                list = new LinkedList<>();
                resources = list;
              }
              list.add(disposable);
              return true;
            }
          }
        }

        disposable.dispose();
        return false;
    }
  }

  /**
   * Tries to remove and dispose the given disposable if part of the group and the source
   * is not disposed.
   * @param disposable the disposable to remove and dispose
   * @return true if the operation was successful
   */
  public boolean delete(Disposable disposable) {
    if (remove(disposable)) {
      disposable.dispose();
      return true;
    }
    return false;
  }

  @Override
  public boolean remove(Disposable disposable) {
    switch (kind) {
      case 0:
        Objects.requireNonNull(disposable, "disposables is null");
        // A disposed group always reports false, because its contents were already disposed and
        // dropped.
        if (!disposed) {
          synchronized (this) {
            if (disposed) {
              return false;
            }

            ObjectHashSet set = (ObjectHashSet) resources;
            if (set == null) {
              return false;
            }
            // Linear probing from the hashed slot until the disposable or an empty slot is found.
            Object[] keys = set.keys;
            int mask = set.mask;
            int index = ObjectHashSet.mix(disposable.hashCode()) & mask;
            Object current = keys[index];
            if (current == null) {
              return false;
            }
            while (!current.equals(disposable)) {
              index = index + 1 & mask;
              current = keys[index];
              if (current == null) {
                return false;
              }
            }
            // removeEntry gets the same keys array and mask read above, and all of this runs under
            // the lock, so the found index is still valid.
            set.removeEntry(index, keys, mask);
          }
          return true;
        }
        break;
      default:
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (!disposed) {
          synchronized (this) {
            if (!disposed) {
              List list = (List) resources;
              return list != null && list.remove(disposable);
            }
          }
        }
    }
    return false;
  }

  @Override
  public void dispose() {
    switch (kind) {
      case 0:
        if (disposed) {
          return;
        }
        ObjectHashSet set;
        synchronized (this) {
          if (disposed) {
            return;
          }
          // The flag and the resource swap happen together under the lock. A concurrent add then
          // sees disposed and disposes its own item instead of adding to a set no one will drain.
          // The disposing itself runs outside the lock.
          disposed = true;
          set = (ObjectHashSet) resources;
          resources = null;
        }

        if (set == null) {
          return;
        }

        List<Throwable> errors = null;
        // The keys array has empty null slots, and the instanceof test skips them.
        for (Object o : set.keys) {
          if (o instanceof Disposable) {
            try {
              ((Disposable) o).dispose();
            } catch (Throwable ex) {
              // Each failure is collected and the loop goes on, so one throwing disposable does
              // not stop the rest from being disposed.
              AppUtils.rethrowFatal(ex);
              if (errors == null) {
                errors = new ArrayList<>();
              }
              errors.add(ex);
            }
          }
        }

        // A single error is rethrown through ErrorHelper.wrap. Two or more become one
        // MultipleErrorsException that holds all of them.
        if (errors != null) {
          if (errors.size() == 1) {
            throw ErrorHelper.wrap(errors.get(0));
          }
          throw new MultipleErrorsException(errors);
        }
        return;
      default:
        if (disposed) {
          return;
        }
        List list;
        synchronized (this) {
          if (disposed) {
            return;
          }
          disposed = true;
          list = (List) resources;
          resources = null;
        }
        disposeAll(list);
    }
  }

  private void disposeAll(List list) {
    if (list == null) {
      return;
    }

    List<Throwable> errors = null;
    for (Disposable disposable : (List<Disposable>) list) {
      try {
        disposable.dispose();
      } catch (Throwable ex) {
        AppUtils.rethrowFatal(ex);
        if (errors == null) {
          errors = new ArrayList<>();
        }
        errors.add(ex);
      }
    }

    if (errors != null) {
      if (errors.size() == 1) {
        throw ErrorHelper.wrap(errors.get(0));
      }
      throw new MultipleErrorsException(errors);
    }
  }
}
