/*
 * Wraps RxJava subscriptions so callers can pass Kotlin functions. Each overload subscribes at
 * once and keeps no Disposable, so the subscription runs until the source ends. Errors go to a
 * logging consumer built by logError, except in the Single overload, which hands them to its own
 * error callback when one is given.
 */
package ir.dorravo.common.rx;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;

import ir.dorravo.utils.log.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Subscribes the SDK's streams. A null callback is skipped; an error with no error callback is
 * logged under the given tags.
 */
public final class RxUtils {

    public static void subscribeBy(Completable completable, String[] tags, Function0<?> onComplete) {
        completable.subscribe(() -> {
            if (onComplete != null) {
                onComplete.invoke();
            }
        }, logError(tags));
    }

    /**
     * Each item reaches onNext in order. A stream error ends the subscription and is logged under
     * tags, so no item after it is delivered.
     */
    public static <T> void subscribeBy(Observable<T> observable, String[] tags, Function1<? super T, ?> onNext) {
        observable.subscribe(item -> {
            if (onNext != null) {
                onNext.invoke(item);
            }
        }, logError(tags));
    }

    public static <T> void subscribeBy(Single<T> single, Function1<? super Throwable, ?> onError, Function1<? super T, ?> onSuccess) {
        single.subscribe(item -> {
            if (onSuccess != null) {
                onSuccess.invoke(item);
            }
        }, error -> {
            if (onError != null) {
                onError.invoke(error);
            } else {
                // With no error callback, the error is logged the same way as a stream error, but
                // with no tags.
                logError(new String[0]).accept(error);
            }
        });
    }

    private static Consumer<Throwable> logError(String[] tags) {
        return error -> {
            Logger.LogEntry entry = Logger.INSTANCE.newLogEntry().message("Unhandled error in Metrix stream").withError(error).withTags(tags);
            entry.logger.log(entry);
        };
    }
}
