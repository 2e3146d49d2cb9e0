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
}
