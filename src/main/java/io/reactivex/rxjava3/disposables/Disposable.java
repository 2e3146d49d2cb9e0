/*
 * Contract for a resource that can be released and asked whether it has been; the static helpers
 * forward to Disposables.
 */
package io.reactivex.rxjava3.disposables;

/**
 * Represents a disposable resource.
 */
public interface Disposable {
    void dispose();

    boolean isDisposed();

    static Disposable disposed() {
        return Disposables.disposed();
    }

    static Disposable empty() {
        return Disposables.empty();
    }

    static Disposable fromRunnable(Runnable runnable) {
        return Disposables.fromRunnable(runnable);
    }
}
