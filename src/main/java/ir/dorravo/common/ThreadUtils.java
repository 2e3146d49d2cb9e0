package ir.dorravo.common;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;

import ir.dorravo.utils.Time;
import ir.dorravo.utils.log.Logger;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

/**
 * Runs SDK actions on its threads. An error thrown by an action is logged, never thrown to the
 * app.
 */
public final class ThreadUtils {
    private static final String[] NO_TAGS = new String[0];

    public static void runInBackground(Function0<?> action) {
        runOnScheduler(Schedulers.background, NO_TAGS, action);
    }

    public static void runOnScheduler(Scheduler scheduler, String[] tags, Function0<?> action) {
        scheduler.scheduleDirect(() -> run(tags, action));
    }

    public static void runAfterDelay(Time delay, Function0<?> action) {
        Schedulers.background.scheduleDirect(() -> run(NO_TAGS, action), delay.toMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * Posts the action to the main thread; it runs later, never during this call.
     */
    public static void runOnUiThread(Function0<?> action) {
        new Handler(Looper.getMainLooper()).post(() -> run(NO_TAGS, action));
    }

    private static void run(String[] tags, Function0<?> action) {
        try {
            action.invoke();
        } catch (Throwable error) {
            Logger.LogEntry entry = Logger.INSTANCE.newLogEntry().message("Unhandled error in Metrix task").withError(error).withTags(tags);
            entry.logger.log(entry);
        }
    }
}
