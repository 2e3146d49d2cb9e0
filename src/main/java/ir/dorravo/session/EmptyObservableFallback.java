/*
 * As an error handler, it ignores the throwable and returns an empty Observable. Downstream
 * therefore sees a completion with no items instead of the error.
 */
package ir.dorravo.session;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Ends a stream that failed as an empty one.
 */
public final class EmptyObservableFallback implements Function<Throwable, ObservableSource<Boolean>> {
    public static final EmptyObservableFallback INSTANCE = new EmptyObservableFallback();

    @Override
    public ObservableSource<Boolean> apply(Throwable error) {
        return Observable.empty();
    }
}
