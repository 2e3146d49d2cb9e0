package ir.dorravo.common;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.Executors;

/**
 * The SDK's threads: cpuThread, one thread on which state changes run in order; background, for
 * blocking work such as network and storage; and the event thread, on which events are queued in
 * the order the app sends them.
 */
public final class Schedulers {
    public static final Schedulers INSTANCE = new Schedulers();
    public static final Scheduler cpuThread = singleThread("metrix-cpu");
    public static final Scheduler background = io.reactivex.rxjava3.schedulers.Schedulers.io();
    private static final Scheduler eventThread = singleThread("metrix-event");

    public Scheduler eventScheduler() {
        return eventThread;
    }

    private static Scheduler singleThread(String name) {
        return io.reactivex.rxjava3.schedulers.Schedulers.from(Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        }));
    }
}
