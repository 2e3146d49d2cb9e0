// Stand-in for the ad service's task runner: one background thread that runs tasks in the order
// they are given, and the main looper.
package ir.tapsell.sdk.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the ad service's task runner: one background thread that runs tasks in the order
 * they are given, and the main looper.
 */
public final class TaskExecutor {

    private static final ExecutorService background = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "tapsell-tasks");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static void runInBackground(Runnable task) {
        background.execute(task);
    }

    public static void execute(Runnable task) {
        runInBackground(task);
    }

    public static void runOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
