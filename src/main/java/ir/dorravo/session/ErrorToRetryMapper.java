/*
 * RxJava error handler for WorkManager jobs: whatever the error, it resumes with a Single emitting
 * Result.retry(), so WorkManager reschedules the work.
 */
package ir.dorravo.session;

import androidx.work.ListenableWorker;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

// Turns any error into a retry result.
public final class ErrorToRetryMapper<T, R> implements Function {
    public static final ErrorToRetryMapper INSTANCE = new ErrorToRetryMapper<>();

    @Override // io.reactivex.rxjava3.functions.Function
    public Object apply(Object error) {
        return Single.just(ListenableWorker.Result.retry());
    }
}
