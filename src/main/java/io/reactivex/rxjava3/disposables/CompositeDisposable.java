/*
 * Tracks a group of Disposable resources so they can be disposed together. A volatile disposed
 * flag is checked once without locking and again inside synchronized(this). The same monitor
 * guards the resources set, which is created on first use. After dispose() has run, add disposes
 * any new resource at once and returns false, and delete and remove return false. The whole set is
 * detached under the lock and then disposed outside it, with failures collected so every element
 * is still tried.
 */
package io.reactivex.rxjava3.disposables;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created by the first successful add and set to null by dispose(); only read or written while
     * holding this object's monitor.
     */
    OpenHashSet<Disposable> resources;

    volatile boolean disposed;

    /**
     * Iterates over a disposable set (array) and calls dispose() on each element that is a Disposable.
     *
     * @param set the set to dispose
     */
    void dispose(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        Object[] array = set.keys();
        for (Object o : array) {
            // keys() can hold empty slots, and instanceof is false for null, so those slots are
            // skipped.
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors propagate at once; any other failure is collected so the
                    // remaining elements still get disposed.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        // A single failure is rethrown on its own through wrapOrThrow; two or more are wrapped
        // together in a CompositeException.
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> ds = resources;
                    if (ds == null) {
                        ds = new OpenHashSet<>();
                        resources = ds;
                    }
                    ds.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the caller's resource is
        // disposed instead of being left live and untracked.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> ds = resources;
            // Removes without disposing; returns false if the resource was never added, was
            // already removed, or no set exists yet.
            return ds != null && ds.remove(disposable);
        }
    }

    @Override
    public boolean remove(Disposable disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            // Nulling the field under the lock gives the set to this call alone, so its elements
            // are disposed exactly once and outside the monitor.
            resources = null;
        }

        dispose(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
