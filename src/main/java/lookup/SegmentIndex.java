/*
 * Maps a byte position in a segmented byte string to its segment index by binary search over the
 * cumulative ends in its directory.
 */
package lookup;

import java.util.Arrays;

import bytes.SegmentedByteString;

public final class SegmentIndex {
  /**
   * Returns the segment that holds byte pos: the first whose cumulative end exceeds pos. With
   * directory {3, 8, 2, 0}, positions 0 to 2 give 0 and 3 to 7 give 1.
   */
  public static int forPosition(SegmentedByteString string, int pos) {
    // Only the first segments.length entries are ends. Searching for pos + 1 means a hit says pos
    // is that segment's last byte.
    int i = Arrays.binarySearch(string.directory, 0, string.segments.length, pos + 1);
    // A miss returns -(insertion point) - 1, and ~ recovers the insertion point. For example, pos
    // 3 searches for 4, misses with -2, and gives 1.
    return i >= 0 ? i : ~i;
  }
}
