/*
 * Static factories for Disposable instances.
 */
package io.reactivex.rxjava3.disposables;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.functions.Functions;

import java.util.Objects;

public final class Disposables {

    public static Disposable disposed() {
        // Returns the same shared instance on every call.
        return EmptyDisposable.INSTANCE;
    }

    public static Disposable fromRunnable(Runnable runnable) {
        Objects.requireNonNull(runnable, "run is null");
        return new RunnableDisposable(runnable);
    }

    public static Disposable empty() {
        // Builds a new RunnableDisposable around an empty runnable, so each call returns a
        // separate instance, unlike disposed().
        return fromRunnable(Functions.EMPTY_RUNNABLE);
    }
}
