package com.google.android.gms.common.util.thread;

/**
 * {@link java.lang.Runnable} that runs its target at the default thread priority.
 */
final class PriorityRunnable implements Runnable {

    private final Runnable target;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.target = runnable;
    }

    @Override
    public final void run() {
        // This must run inside the new thread, because setThreadPriority changes the calling
        // thread's priority.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
        this.target.run();
    }
}
