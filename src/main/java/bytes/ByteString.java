/*
 * Byte string over one array, with hex and base64 encodings, message digests, bounded range
 * comparison, ASCII lowercasing and a cached hash. Reads go through size, getByte and rangeEquals
 * so that subclasses can hold their bytes elsewhere.
 */
package bytes;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

/**
 * Immutable sequence of bytes held in one array. Subclasses may hold the bytes elsewhere and
 * override every read.
 */
public class ByteString {
  public static final ByteString EMPTY = new ByteString(new byte[0]);
  private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

  public final byte[] data;
  // Zero until hashCode first runs.
  public transient int cachedHashCode;

  public ByteString(byte[] data) {
    this.data = data;
  }

  public String base64() {
    return Base64.getEncoder().encodeToString(data);
  }

  public ByteString digest(String algorithm) {
    try {
      return new ByteString(MessageDigest.getInstance(algorithm).digest(data));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public int size() {
    return data.length;
  }

  public String hex() {
    char[] result = new char[data.length * 2];
    for (int i = 0; i < data.length; i++) {
      // The mask drops the sign that shifting copies in, so byte -1 (0xff) gives indexes 15 and
      // 15, "ff", and 0x1a gives "1a".
      result[2 * i] = HEX_DIGITS[(data[i] >> 4) & 0xf];
      result[2 * i + 1] = HEX_DIGITS[data[i] & 0xf];
    }
    return new String(result);
  }

  public byte[] toByteArray() {
    // A copy, so callers who change the returned array do not change this string.
    return data.clone();
  }

  public byte getByte(int pos) {
    return data[pos];
  }

  public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
    // Delegates to the other string's array form, so a subclass's own version of that method
    // decides the result.
    return other.rangeEquals(otherOffset, data, offset, byteCount);
  }

  public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    // Written as offset <= length - byteCount so no sum can overflow. Length 4, offset 2 and count
    // 3 gives 2 <= 1, which is false before any byte is compared.
    return offset >= 0 && offset <= data.length - byteCount && otherOffset >= 0
        && otherOffset <= other.length - byteCount
        && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
  }

  /** Lowers only the ASCII letters A to Z; other bytes stay as they are. */
  public ByteString toAsciiLowercase() {
    byte[] lower = data.clone();
    for (int i = 0; i < lower.length; i++) {
      if (lower[i] >= 'A' && lower[i] <= 'Z') {
        // Adds 32, so 'A' (65) becomes 'a' (97). Bytes of 0x80 and above are negative in Java and
        // never fall in this range.
        lower[i] += 'a' - 'A';
      }
    }
    return new ByteString(lower);
  }

  /** Appends byteCount bytes from offset to the buffer, sharing this string's array. */
  public void write(Buffer buffer, int offset, int byteCount) {
    // The segment covers offset up to offset + byteCount of this array, without copying it.
    Segment segment = new Segment(data, offset, offset + byteCount, true, false);
    if (buffer.head == null) {
      segment.prev = segment;
      segment.next = segment;
      buffer.head = segment;
    } else {
      // head.prev is the last segment of the circular list, so the new segment goes at the end.
      buffer.head.prev.push(segment);
    }
    buffer.size += byteCount;
  }

  @Override
  public boolean equals(Object other) {
    // Sizes are compared first, and the bytes are compared through the other string's rangeEquals,
    // so a subclass is compared by its own reads.
    return other == this || other instanceof ByteString
        && ((ByteString) other).size() == data.length
        && ((ByteString) other).rangeEquals(0, data, 0, data.length);
  }

  @Override
  public int hashCode() {
    int hash = cachedHashCode;
    // A real hash of 0 cannot be told apart from "not yet computed", so in that case it is
    // recomputed on every call.
    if (hash == 0) {
      hash = Arrays.hashCode(data);
      cachedHashCode = hash;
    }
    return hash;
  }

  @Override
  public String toString() {
    return "[size=" + size() + " hex=" + hex() + "]";
  }
}
