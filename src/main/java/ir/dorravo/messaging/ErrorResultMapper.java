package ir.dorravo.messaging;

import androidx.work.ListenableWorker;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

/**
 * Maps any error to a fixed worker result instead of propagating it.
 */
public final class ErrorResultMapper<T, R> implements Function {
    public static final ErrorResultMapper INSTANCE = new ErrorResultMapper();

    @Override
    public final Object apply(Object obj) {
        // The error is cast but never inspected, so every failure maps to the same result.
        Throwable th = (Throwable) obj;
        return Single.just(ListenableWorker.Result.retry());
    }
}
