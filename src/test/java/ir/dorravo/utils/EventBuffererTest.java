/*
 * Checks how EventBufferer splits a stream of strings into buffers whose summed lengths stay
 * within a maximum, collecting every emitted buffer into one list.
 */
package ir.dorravo.utils;

import static org.junit.Assert.assertEquals;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.junit.Test;

public class EventBuffererTest {
    /**
     * Builds the bufferer over the items with a fresh counter and an empty starting buffer, and
     * weighs each item by its length.
     */
    private static List<List<String>> buffers(long max, String... items) {
        Ref.ObjectRef<List<String>> buffer = new Ref.ObjectRef<>();
        buffer.element = new ArrayList<>();
        return Observable.create(new EventBufferer<>(Observable.fromArray(items), new Ref.IntRef(), max, buffer, String::length))
                .toList().blockingGet();
    }

    @Test
    public void groupsItemsWithinTheMaximum() {
        // An exact fit stays in one buffer; the next item opens a new one.
        assertEquals(Arrays.asList(Arrays.asList("aa", "bb"), Arrays.asList("ccc", "d")), buffers(4, "aa", "bb", "ccc", "d"));
        // No items give no buffers at all, not one empty buffer.
        assertEquals(Collections.emptyList(), buffers(3));
    }
}
