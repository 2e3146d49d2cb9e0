/*
 * Tests RxJava's Disposable helpers and CompositeDisposable. They check which disposables
 * operators and schedulers hand out, and how a composite adds, deletes, removes and disposes its
 * members, including when a member fails during dispose.
 */
package io.reactivex.rxjava3.disposables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DisposablesTest {

    @Test
    public void rxOperatorsRunOnTheProjectsDisposable() {
        List<Object> got = new ArrayList<>();
        // Single.just hands out Disposable.disposed(), Completable.fromAction Disposable.empty().
        Single.just(1).map(x -> x + 1).subscribe(value -> got.add(value));
        Completable.fromAction(() -> got.add("action")).subscribe(() -> got.add("complete"));
        // Work queued on a busy trampoline comes back as Disposable.fromRunnable(...).
        Scheduler.Worker worker = Schedulers.trampoline().createWorker();
        worker.schedule(() -> {
            // The trampoline is busy running this task, so both schedules are queued and return at
            // once; disposing the first one cancels it before it runs.
            Disposable cancelled = worker.schedule(() -> got.add("cancelled"));
            worker.schedule(() -> got.add("queued"));
            cancelled.dispose();
        });
        // Single and Completable run synchronously here, and of the two queued tasks only "queued"
        // runs.
        assertEquals(Arrays.asList(2, "action", "complete", "queued"), got);
    }

    @Test
    public void compositeDeletesRemovesAndDisposesLateAdds() {
        int[] runs = new int[4];
        CompositeDisposable set = new CompositeDisposable();
        Disposable kept = Disposable.fromRunnable(() -> runs[0]++);
        Disposable deleted = Disposable.fromRunnable(() -> runs[1]++);
        Disposable removed = Disposable.fromRunnable(() -> runs[2]++);
        assertTrue(set.add(kept) && set.add(deleted) && set.add(removed));
        // delete takes a member out without disposing it, while remove takes it out and disposes
        // it.
        assertTrue(set.delete(deleted));
        assertTrue(set.remove(removed));
        set.dispose();
        // A second dispose does nothing, so kept runs only once.
        set.dispose();
        Disposable late = Disposable.fromRunnable(() -> runs[3]++);
        // Adding to a disposed composite returns false and disposes the added member at once,
        // which is why runs[3] is 1.
        assertFalse(set.add(late));
        // delete on a disposed composite finds nothing and returns false.
        assertFalse(set.delete(kept));
        assertArrayEquals(new int[] {1, 0, 1, 1}, runs);
        assertTrue(set.isDisposed() && late.isDisposed());
    }

    @Test
    public void compositeDisposesEveryMemberBeforeRethrowing() {
        CompositeDisposable one = new CompositeDisposable();
        Disposable other = Disposable.empty();
        one.add(Disposable.fromRunnable(() -> {
            throw new IllegalStateException("first");
        }));
        one.add(other);
        try {
            // Dispose goes on past a throwing member and disposes the rest, then rethrows a lone
            // failure as it is.
            one.dispose();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("first", expected.getMessage());
        }
        assertTrue(other.isDisposed());

        CompositeDisposable two = new CompositeDisposable();
        for (int i = 0; i < 2; i++) {
            two.add(Disposable.fromRunnable(() -> {
                throw new IllegalStateException();
            }));
        }
        try {
            // Two failures come back wrapped together in one CompositeException.
            two.dispose();
            fail();
        } catch (CompositeException expected) {
            assertEquals(2, expected.size());
        }
    }
}
