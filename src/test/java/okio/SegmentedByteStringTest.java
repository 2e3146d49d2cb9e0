/*
 * Checks okio's segmented byte string, the snapshot a Buffer gives over its chain of segments,
 * against a flat copy of the same bytes. buffer() fills several segments with text whose
 * multi-byte characters cross segment ends, then skips two bytes so the head starts part-way in.
 * Each test reads the flat bytes from a clone, leaving the original's segments in place. It then
 * compares encodings, hashes, equality, single bytes and ranges, including a snapshot that ends
 * inside a segment.
 */
package okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SegmentedByteStringTest {

    /** Several segments, multi-byte characters across their boundaries, the head read from pos 2. */
    private static Buffer buffer() throws Exception {
        StringBuilder text = new StringBuilder();
        // Each round is 2 + 2 + 3 + 4 bytes of UTF-8 plus the round number's digits. 2500 rounds
        // therefore come to more than 27,500 bytes, over several 8192-byte segments.
        for (int i = 0; i < 2500; i++) {
            text.append("ab\u00e9\u20ac\ud83d\ude00").append(i);
        }
        Buffer buffer = new Buffer().writeUtf8(text.toString());
        buffer.skip(2);
        return buffer;
    }

    @Test
    public void snapshotOverSegmentsAgreesWithFlatCopy() throws Exception {
        Buffer buffer = buffer();
        ByteString flat = buffer.clone().readByteString();
        ByteString snapshot = buffer.snapshot();
        // A multi-segment buffer yields the segmented kind rather than a flat ByteString, so the
        // comparisons below run its own code.
        assertEquals(SegmentedByteString.class, snapshot.getClass());
        assertEquals(flat.hex(), snapshot.hex());
        assertEquals(flat.utf8(), snapshot.utf8());
        assertEquals(flat.base64(), snapshot.base64());
        assertEquals(flat.sha256(), snapshot.sha256());
        assertTrue(snapshot.equals(flat) && flat.equals(snapshot));
        assertEquals(flat.hashCode(), snapshot.hashCode());
        assertEquals(flat, new Buffer().write(snapshot).readByteString());
    }

    @Test
    public void bytesAndRangesAtSegmentBoundaries() throws Exception {
        Buffer buffer = buffer();
        byte[] flat = buffer.clone().readByteArray();
        // The bytes readable in the head segment, which begins at pos 2 after the skip. second is
        // the offset at which the third segment starts.
        int first = buffer.head.limit - buffer.head.pos;
        int second = first + buffer.head.next.limit - buffer.head.next.pos;
        // Ends 5 bytes into the third segment, which it shares only in part.
        ByteString snapshot = buffer.snapshot(second + 5);
        assertEquals(second + 5, snapshot.size());
        // Reads both sides of each segment boundary and the snapshot's last byte.
        for (int pos : new int[] {0, first - 1, first, second - 1, second, second + 4}) {
            assertEquals(flat[pos], snapshot.getByte(pos));
        }
        try {
            // One past the end must throw.
            snapshot.getByte(second + 5);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        assertEquals(ByteString.of(flat, 0, second + 5), new Buffer().write(snapshot).readByteString());

        // A range over both boundaries, against bytes and against a byte string.
        int from = first - 3;
        int count = second - first + 6;
        assertTrue(snapshot.rangeEquals(from, flat, from, count));
        assertTrue(snapshot.rangeEquals(from, ByteString.of(flat), from, count));
        // Three more bytes would run one byte past the snapshot's end, at second + 6 against a
        // size of second + 5, so the range cannot match.
        assertFalse(snapshot.rangeEquals(from, flat, from, count + 3));
        // Changing one byte inside the range, just after the second boundary, breaks both
        // comparisons.
        flat[second + 1]++;
        assertFalse(snapshot.rangeEquals(from, flat, from, count));
        assertFalse(snapshot.rangeEquals(from, ByteString.of(flat), from, count));
    }
}
