package io.reactivex.rxjava3.disposables;

/**
 * Represents a disposable resource.
 */
public interface Disposable {
    /**
     * Releases the resource.
     */
    void dispose();

    /**
     * True once dispose has taken effect.
     */
    boolean isDisposed();

    static Disposable disposed() {
        return b_2.disposed();
    }

    static Disposable empty() {
        return b_2.empty();
    }

    static Disposable fromRunnable(Runnable runnable) {
        return b_2.fromRunnable(runnable);
    }
}
