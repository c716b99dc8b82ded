/*
 * Plain data for a segment ring; ByteString.write adds segments to it and raises size.
 */
package bytes;

/**
 * Bytes held as a circular, doubly linked list of segments starting at head; size counts them all.
 */
public final class Buffer {
  public Segment head;
  public long size;
}
