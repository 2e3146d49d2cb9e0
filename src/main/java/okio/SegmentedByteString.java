/*
 * A ByteString that reads the byte arrays of a Buffer's segments in place instead of copying them
 * into one array. The constructor marks each segment shared and builds a directory of cumulative
 * end offsets plus start positions. segment() searches that directory to map a logical index to
 * its array. Reads walk the segments through the directory, while the text, digest, substring and
 * toString operations first flatten everything into a plain ByteString copy.
 */
package okio;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {
  final transient byte[][] segments;
  /**
   * A map coextensive with {@link #segments}.
   * {@code directory[0:segments.length]} contains the cumulative byte counts of the {@link #segments}.
   * That is, {@code directory[i]} is the sum of the sizes of {@code segments[0..i]}. For example, consider
   * three segments with 32, then 64, then 128 bytes. The directory will be 32, 96, 224.
   * {@code directory[segments.length:segments.length*2]} contains the offsets in {@link #segments} of the first
   * byte in each segment.
   */
  final transient int[] directory;

  SegmentedByteString(Buffer buffer, int byteCount) {
    // No single backing array is passed; all bytes are reached through segments and directory.
    super(null);
    // Fails unless byteCount is between 0 and the buffer's size.
    Util.checkOffsetAndCount(buffer.size, 0, byteCount);

    // Walk through the buffer to count how many segments we'll need.
    int offset = 0;
    int segmentCount = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      if (s.limit == s.pos) {
        throw new AssertionError("s.limit == s.pos"); // Empty segment.
      }
      offset += (s.limit - s.pos);
      segmentCount++;
    }

    // Walk through the buffer again to assign segments and build the directory.
    segments = new byte[segmentCount][];
    directory = new int[segmentCount * 2];
    offset = 0;
    segmentCount = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      segments[segmentCount] = s.data;
      offset += (s.limit - s.pos);
      if (offset > byteCount) {
        offset = byteCount; // Despite sharing more bytes, only report having up to byteCount.
      }
      directory[segmentCount] = offset;
      directory[segments.length + segmentCount] = s.pos;
      s.shared = true; // Arrays are now shared with other ByteString and Buffer instances.
      segmentCount++;
    }
  }

  private int segment(int pos) {
    // Search for i in directory such that directory[i - 1] <= pos < directory[i].
    int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
    return i >= 0 ? i : ~i;
  }

  private ByteString toByteString() {
    return new ByteString(toByteArray());
  }

  @Override public byte getByte(int pos) {
    // Bounds are checked against the total size, which is the last cumulative count.
    Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1L);
    int segment = segment(pos);
    int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
    int segmentPos = directory[segments.length + segment];
    // For pos 40 with ends 32, 96, the segment is 1 and its offset is 32, so the byte sits 8 past
    // that segment's start position.
    return segments[segment][pos - segmentOffset + segmentPos];
  }

  @Override public int size() {
    return directory[segments.length - 1];
  }

  @Override public byte[] toByteArray() {
    byte[] result = new byte[directory[segments.length - 1]];
    int segmentOffset = 0;
    for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
      int segmentPos = directory[segmentsLength + s];
      int nextSegmentOffset = directory[s];
      System.arraycopy(segments[s], segmentPos, result, segmentOffset, nextSegmentOffset - segmentOffset);
      segmentOffset = nextSegmentOffset;
    }
    return result;
  }

  @Override public String utf8() {
    // This and the following delegating methods copy all bytes before working on them.
    return toByteString().utf8();
  }

  @Override public String base64() {
    return toByteString().base64();
  }

  @Override public String hex() {
    return toByteString().hex();
  }

  @Override public ByteString substring(int beginIndex, int endIndex) {
    return toByteString().substring(beginIndex, endIndex);
  }

  @Override public ByteString md5() {
    return toByteString().md5();
  }

  @Override public ByteString sha1() {
    return toByteString().sha1();
  }

  @Override public ByteString sha256() {
    return toByteString().sha256();
  }

  @Override public String toString() {
    return toByteString().toString();
  }

  @Override void write(Buffer buffer) {
    int offset = 0;
    for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
      int pos = directory[segmentsLength + s];
      int limit = directory[s];
      // The limit is pos plus this segment's byte count, where the byte count is the cumulative
      // end minus the previous cumulative offset.
      Segment segment = new Segment(segments[s], pos, pos + limit - offset,
          true /* shared */, false /* owner */);
      if (buffer.head == null) {
        // An empty buffer gets a one-element circular list; otherwise the segment is pushed after
        // the tail, head.prev.
        buffer.head = segment.prev = segment.next = segment;
      } else {
        buffer.head.prev.push(segment);
      }
      offset = limit;
    }

    // offset ends as the last cumulative count, which is the total number of bytes added.
    buffer.size += offset;
  }

  @Override public boolean rangeEquals(int offset, ByteString other,
      int otherOffset, int byteCount) {
    // Out-of-range requests return false instead of throwing.
    if (offset < 0 || offset > size() - byteCount) return false;

    int segment = segment(offset);
    while (byteCount > 0) {
      int segmentOffset = (segment == 0) ? 0 : directory[segment - 1];
      // Simplifies to directory[segment] - offset, the bytes left in this segment from offset,
      // capped by byteCount.
      int limit = Math.min(byteCount, directory[segment] - segmentOffset + segmentOffset - offset);
      int segmentPos = directory[segments.length + segment];
      if (!other.rangeEquals(otherOffset, segments[segment],
          segmentPos + (offset - segmentOffset), limit)) {
        return false;
      }
      byteCount -= limit;
      otherOffset += limit;
      offset += limit;
      // Every later segment is entered at its first logical byte, so offset - segmentOffset is 0
      // from here on.
      segment++;
    }
    return true;
  }

  @Override public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    if (offset < 0 || offset > size() - byteCount
        || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }

    int segment = segment(offset);
    while (byteCount > 0) {
      int segmentOffset = (segment == 0) ? 0 : directory[segment - 1];
      int limit = Math.min(byteCount, directory[segment] - segmentOffset + segmentOffset - offset);
      int segmentPos = directory[segments.length + segment];
      if (!Util.arrayRangeEquals(
          segments[segment], segmentPos + (offset - segmentOffset), other, otherOffset, limit)) {
        return false;
      }
      byteCount -= limit;
      otherOffset += limit;
      offset += limit;
      segment++;
    }
    return true;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof ByteString) {
      ByteString that = (ByteString) o;
      // Sizes must match first; rangeEquals then compares segment by segment without flattening.
      return that.size() == size() && rangeEquals(0, that, 0, size());
    } else {
      return false;
    }
  }

  @Override public int hashCode() {
    int result = hashCode;
    // A cached value of 0 means not yet computed, so a true hash of 0 is recomputed on each call.
    if (result != 0) return result;

    // Starting at 1 and folding 31 * result + byte gives the same value as Arrays.hashCode over
    // the flattened bytes.
    result = 1;
    for (int s = 0, segmentsLength = segments.length, segmentOffset = 0;
        s < segmentsLength; s++) {
      byte[] segment = segments[s];
      int segmentPos = directory[segmentsLength + s];
      int nextSegmentOffset = directory[s];
      // End index in the segment's array: the start position plus the segment's byte count.
      int limit = nextSegmentOffset - segmentOffset + segmentPos;
      for (int p = segmentPos; p < limit; p++) {
        result = 31 * result + segment[p];
      }
      segmentOffset = nextSegmentOffset;
    }

    return hashCode = result;
  }

  @Override byte[] internalArray() {
    // Returns a freshly flattened copy on each call.
    return toByteArray();
  }
}
