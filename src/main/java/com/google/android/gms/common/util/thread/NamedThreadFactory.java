/*
 * Creates threads through the JDK default factory, wrapping each task so the new thread sets
 * itself to default priority before running it, then gives every thread one fixed name.
 */
package com.google.android.gms.common.util.thread;

import android.os.Process;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Factory for creating threads with a given name. Also ensures that threads
 * run with default priority.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String threadName;

    public NamedThreadFactory(@RecentlyNonNull String name) {
        // Rejecting null here means newThread never names a thread null.
        Preconditions.checkNotNull(name, "Name must not be null");
        this.threadName = name;
    }

    @Override
    @RecentlyNonNull
    public final Thread newThread(@RecentlyNonNull Runnable runnable) {
        // The priority is set by the wrapper once the thread starts, so it changes the new thread
        // rather than the caller.
        Thread newThread = this.defaultFactory.newThread(new PriorityRunnable(runnable, Process.THREAD_PRIORITY_DEFAULT));
        // This replaces the default factory's numbered name, so threads from one factory share a
        // name.
        newThread.setName(this.threadName);
        return newThread;
    }
}
