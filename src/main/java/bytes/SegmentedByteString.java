/*
 * Presents a byte sequence stored across several byte arrays as one ByteString. segments holds the
 * arrays, directory maps logical positions onto them, and SegmentIndex.forPosition finds the
 * segment holding a position. Size, single-byte reads, digests, hashing, range comparison and
 * writes into a Buffer walk the segments directly. base64, hex, toString and toAsciiLowercase
 * first copy everything into one array through flatten. The superclass is given the empty string's
 * data, so the inherited data field does not hold these bytes.
 */
package bytes;

import java.security.MessageDigest;

import lookup.SegmentIndex;

import checks.ArgumentChecks;

import arrays.ArrayUtils;

public final class SegmentedByteString extends ByteString {

  public final transient byte[][] segments;

  // First half: cumulative end offset of each segment; second half: start position inside each segment's array.
  public final transient int[] directory;

  /**
   * Both arrays are stored as given. directory must have length 2 * segments.length, and its end
   * offsets must rise, with the last one equal to the total size.
   */
  public SegmentedByteString(byte[][] segments, int[] directory) {
    super(ByteString.EMPTY.data);
    this.segments = segments;
    this.directory = directory;
  }


  /**
   * Builds a plain ByteString over a flattened copy; the single-array methods delegate to it.
   */
  public final ByteString toByteString() {
    return new ByteString(toByteArray());
  }

  @Override
  public String base64() {
    return toByteString().base64();
  }

  @Override
  public ByteString digest(String algorithm) {
    try {
      MessageDigest digest = MessageDigest.getInstance(algorithm);
      int segmentCount = this.segments.length;
      int segmentOffset = 0;
      for (int segment = 0; segment < segmentCount; segment++) {
        int start = this.directory[segmentCount + segment];
        int end = this.directory[segment];
        digest.update(this.segments[segment], start, end - segmentOffset);
        segmentOffset = end;
      }
      byte[] digestBytes = digest.digest();
      ArgumentChecks.checkNotNullExpressionValue(digestBytes, "digest.digest()");
      return new ByteString(digestBytes);
    }catch (Throwable ex){
      // Any failure, including a checked NoSuchAlgorithmException for an unknown algorithm name,
      // propagates unchanged through rethrow.
      throw rethrow(ex);
    }
  }

  @Override
  public int size() {
    // The last cumulative end offset is the total length; with no segments the index is -1 and the
    // access throws.
    return this.directory[this.segments.length - 1];
  }

  @Override
  public String hex() {
    return toByteString().hex();
  }

  @Override
  public boolean equals(Object other) {
    return (other == this) || ((other instanceof ByteString) &&
        ((ByteString) other).size() == size() &&
        rangeEquals(0, (ByteString) other, 0, size()));
  }

  @Override
  public byte[] toByteArray() {
    return flatten();
  }

  @Override
  public byte getByte(int pos) {
    Util.checkOffsetAndCount(this.directory[this.segments.length - 1], pos, 1L);
    int segment = SegmentIndex.forPosition(this, pos);
    // The array index is pos, minus the bytes held in earlier segments, plus the segment's start.
    // With directory {4, 10, 0, 2}, pos 5 falls in segment 1 at index 5 - 4 + 2 = 3.
    int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
    int segmentPos = this.directory[this.segments.length + segment];
    byte[] segmentData = this.segments[segment];
    return segmentData[pos - segmentOffset + segmentPos];
  }

  @Override
  public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
    ArgumentChecks.checkNotNullParameter(other, "other");
    // An out-of-range request returns false instead of throwing.
    if (offset < 0 || offset > size() - byteCount) {
      return false;
    }
    int currentOffset = offset;
    int count = byteCount;
    int currentOtherOffset = otherOffset;
    int segment = SegmentIndex.forPosition(this, offset);
    while (count > 0) {
      int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
      int segmentSize = this.directory[segment] - segmentOffset;
      int segmentStart = this.directory[this.segments.length + segment];
      // Each chunk ends at the segment's end or when the count runs out. Comparing 4 bytes from
      // offset 2 with directory {4, 10, 0, 2} takes 2 bytes from segment 0, then 2 from segment 1
      // starting at index 2.
      int chunkSize = Math.min(count, segmentSize + segmentOffset - currentOffset);
      // The comparison is handed to the other string against this segment's array, so the other
      // side may be segmented too.
      if (!other.rangeEquals(currentOtherOffset, this.segments[segment], (currentOffset - segmentOffset) + segmentStart, chunkSize)) {
        return false;
      }
      currentOtherOffset += chunkSize;
      currentOffset += chunkSize;
      count -= chunkSize;
      segment++;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // A hash of 0 counts as not yet computed, so a string whose hash really is 0 is rehashed on
    // every call. The hash starts at 1 and applies 31 * hash + byte over the bytes in logical
    // order.
    int hash = this.cachedHashCode;
    if (hash == 0) {
      int segmentCount = this.segments.length;
      int segmentOffset = 0;
      hash = 1;
      for (int segment = 0; segment < segmentCount; segment++) {
        int start = this.directory[segmentCount + segment];
        int end = this.directory[segment];
        byte[] segmentData = this.segments[segment];
        int limit = (end - segmentOffset) + start;
        for (int pos = start; pos < limit; pos++) {
          hash = (hash * 31) + segmentData[pos];
        }
        segmentOffset = end;
      }
      this.cachedHashCode = hash;
    }
    return hash;
  }

  @Override
  public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    ArgumentChecks.checkNotNullParameter(other, "other");
    // Also returns false when the requested range falls outside the array.
    if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }
    int currentOffset = offset;
    int count = byteCount;
    int currentOtherOffset = otherOffset;
    int segment = SegmentIndex.forPosition(this, offset);
    while (count > 0) {
      int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
      int segmentSize = this.directory[segment] - segmentOffset;
      int segmentStart = this.directory[this.segments.length + segment];
      int chunkSize = Math.min(count, (segmentOffset + segmentSize) - currentOffset);
      if (!Util.arrayRangeEquals(this.segments[segment], (currentOffset - segmentOffset) + segmentStart, other, currentOtherOffset, chunkSize)) {
        return false;
      }
      currentOtherOffset += chunkSize;
      currentOffset += chunkSize;
      count -= chunkSize;
      segment++;
    }
    return true;
  }

  @Override
  public ByteString toAsciiLowercase() {
    return toByteString().toAsciiLowercase();
  }

  @Override
  public void write(Buffer buffer, int offset, int byteCount) {
    int currentOffset = offset;
    int count = byteCount;
    int segment = SegmentIndex.forPosition(this, offset);
    while (count > 0) {
      int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
      int segmentSize = this.directory[segment] - segmentOffset;
      int segmentStart = this.directory[this.segments.length + segment];
      int chunkSize = Math.min(count, (segmentOffset + segmentSize) - currentOffset);
      int chunkStart = (currentOffset - segmentOffset) + segmentStart;

      // Shares the backing array instead of copying it.
      Segment newSegment = new Segment(
          this.segments[segment],    // byte[] data
          chunkStart,
          chunkStart + chunkSize,
          true,
          false
      );

      // The buffer's segments form a circular list. An empty buffer takes the new segment as head,
      // linked to itself; otherwise the segment is pushed onto the tail, head.prev.
      Segment head = buffer.head;
      if (head == null) {
        newSegment.prev = newSegment;
        newSegment.next = newSegment;
        buffer.head = newSegment;
      } else {
        Segment tail = head.prev;
        ArgumentChecks.checkNotNull(tail);
        tail.push(newSegment);
      }
      currentOffset += chunkSize;
      count -= chunkSize;
      segment++;
    }
    // The size grows once by the full byteCount. offset and byteCount are not range-checked here,
    // so the caller must keep them within this string.
    buffer.size += byteCount;
  }

  /**
   * Copies each segment's range into one array of size() bytes in logical order. With directory
   * {4, 10, 0, 2} it copies 4 bytes from index 0 of the first array, then 6 bytes from index 2 of
   * the second.
   */
  public byte[] flatten() {
    byte[] result = new byte[size()];
    int segmentCount = this.segments.length;
    int resultOffset = 0;
    int segmentOffset = 0;
    for (int segment = 0; segment < segmentCount; segment++) {
      int pos = this.directory[segmentCount + segment];
      int limit = this.directory[segment];
      byte[] segmentData = this.segments[segment];
      int segmentSize = limit - segmentOffset;
      ArrayUtils.copyInto(segmentData, result, resultOffset, pos, pos + segmentSize);
      resultOffset += segmentSize;
      segmentOffset = limit;
    }
    return result;
  }

  @Override
  public String toString() {
    return toByteString().toString();
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable propagates as it is and no
    // value is ever returned.
    throw (T) thrown;
  }

}
