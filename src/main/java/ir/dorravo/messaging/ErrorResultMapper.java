package ir.dorravo.messaging;

import androidx.work.ListenableWorker;

import e.a.a.b.q;

/**
 * Maps any error to a fixed worker result instead of propagating it.
 */
public final class ErrorResultMapper<T, R> implements e.a.a.d.e_2 {
    public static final ErrorResultMapper INSTANCE = new ErrorResultMapper();

    @Override
    public final Object apply(Object obj) {
        // The error is cast but never inspected, so every failure maps to the same result.
        Throwable th = (Throwable) obj;
        return q.a(ListenableWorker.Result.b());
    }
}
