/*
 * Checks that NamedThreadFactory names each thread it makes with exactly the given string, with no
 * counter or suffix, by asking two pool tasks for their thread's name.
 */
package com.google.android.gms.common.util.thread;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamedThreadFactoryTest {

    @Test
    public void poolThreadsCarryTheGivenName() throws Exception {
        // The pool has two threads, so the two tasks may run on different threads, and both must
        // carry the name.
        ExecutorService pool = Executors.newFixedThreadPool(2, new NamedThreadFactory("io-worker"));
        try {
            Future<String> one = pool.submit(() -> Thread.currentThread().getName());
            Future<String> two = pool.submit(() -> Thread.currentThread().getName());
            assertEquals("io-worker", one.get());
            assertEquals("io-worker", two.get());
        } finally {
            pool.shutdown();
        }
    }
}
