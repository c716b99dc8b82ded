/*
 * Copies a slice of one byte array into another, giving the range as from and to instead of a
 * length.
 */
package arrays;

public final class ArrayUtils {
  /** Copies source[from, to) into destination starting at destinationOffset. */
  public static void copyInto(byte[] source, byte[] destination, int destinationOffset, int from, int to) {
    // Copies to - from bytes, so from 2 to 5 moves three. A reversed or out-of-range slice throws
    // IndexOutOfBoundsException.
    System.arraycopy(source, from, destination, destinationOffset, to - from);
  }
}
