/*
 * Describes one link of a segmented buffer: its array and readable range, whether that array is
 * shared or owned, and its two neighbours, which push rewires.
 */
package bytes;

/**
 * A slice data[pos, limit) of a buffer, linked to its neighbours. A shared segment's array is
 * also held by a byte string; only its owner may write to it.
 */
public final class Segment {
  public final byte[] data;
  public int pos;
  public int limit;
  public final boolean shared;
  public final boolean owner;
  public Segment next;
  public Segment prev;

  public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
    this.data = data;
    this.pos = pos;
    this.limit = limit;
    this.shared = shared;
    this.owner = owner;
  }

  /** Links the segment in right after this one and returns it. */
  public Segment push(Segment segment) {
    segment.prev = this;
    segment.next = next;
    // next must already be set, because the old neighbour's back link is pointed at the new
    // segment before next moves to it.
    next.prev = segment;
    next = segment;
    return segment;
  }
}
