/*
 * Static helpers for byte ranges: one rejects a range that falls outside a buffer, and the other
 * compares two ranges byte by byte.
 */
package bytes;

public final class Util {
  /** Throws ArrayIndexOutOfBoundsException unless [offset, offset + byteCount) lies in [0, size). */
  public static void checkOffsetAndCount(long size, long offset, long byteCount) {
    // OR-ing offset and byteCount gives a negative result if either is negative. Using size -
    // offset avoids the overflow that offset + byteCount could hit. For example, size 10, offset 4
    // and count 7 fail because 6 < 7.
    if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException(
          "size=" + size + " offset=" + offset + " byteCount=" + byteCount);
    }
  }

  /**
   * No bounds check is made first, so an out-of-range index throws from the array access; a count
   * of 0 returns true.
   */
  public static boolean arrayRangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
    for (int i = 0; i < byteCount; i++) {
      if (a[i + aOffset] != b[i + bOffset]) {
        return false;
      }
    }
    return true;
  }
}
