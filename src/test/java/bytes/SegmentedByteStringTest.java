/*
 * Checks that a SegmentedByteString spread over two arrays behaves like the ByteString of the same
 * eight bytes in equality, hash, single-byte reads, hex, base64 and digests. Writing a range into
 * a Buffer yields those bytes, and out-of-range reads and comparisons are handled.
 */
package bytes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

public class SegmentedByteStringTest {

    private static final ByteString WHOLE = new ByteString("abcdefgh".getBytes(StandardCharsets.US_ASCII));

    /** "abcdefgh" split as "abc" from index 1 of "xabc" and "defgh" from index 0. */
    private static SegmentedByteString split() {
        byte[][] segments = {"xabc".getBytes(StandardCharsets.US_ASCII), "defgh".getBytes(StandardCharsets.US_ASCII)};
        // The directory lists the cumulative end offsets 3 and 8, then the start position in each
        // segment, 1 and 0. For example, index 4 is past 3, so it falls in the second segment at 0
        // + (4 - 3) = 1, which is 'e'.
        return new SegmentedByteString(segments, new int[] {3, 8, 1, 0});
    }

    @Test
    public void equalsAndHashesLikeTheWholeString() throws Exception {
        SegmentedByteString split = split();
        assertEquals(WHOLE, split);
        // Equality holds in both directions, so it does not depend on which side is segmented.
        assertEquals(split, WHOLE);
        assertEquals(WHOLE.hashCode(), split.hashCode());
        assertEquals('e', split.getByte(4));
        assertEquals("6162636465666768", split.hex());
        assertEquals("YWJjZGVmZ2g=", split.base64());
        assertEquals(new ByteString(MessageDigest.getInstance("SHA-256").digest(WHOLE.data)), split.digest("SHA-256"));
    }

    @Test
    public void writeSharesTheRangeAndGrowsTheBufferByItsLength() {
        Buffer buffer = new Buffer();
        // Offset 1 with 5 bytes spans both arrays: "bc" from the first and "def" from the second.
        split().write(buffer, 1, 5);
        assertEquals(5, buffer.size);
        StringBuilder written = new StringBuilder();
        Segment segment = buffer.head;
        // Buffer segments form a circular list, so the walk stops when it comes back to head.
        do {
            written.append(new String(segment.data, segment.pos, segment.limit - segment.pos, StandardCharsets.US_ASCII));
            segment = segment.next;
        } while (segment != buffer.head);
        assertEquals("bcdef", written.toString());
    }

    @Test
    public void outOfRangeReadsThrowAndComparisonsFail() {
        SegmentedByteString split = split();
        // Index 8 equals the size, one past the last byte.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> split.getByte(8));
        // 6 + 3 passes the end at 8, so the comparison returns false instead of throwing.
        assertFalse(split.rangeEquals(6, WHOLE, 0, 3));
        // The other array holds only 2 bytes, so 3 bytes cannot match.
        assertFalse(split.rangeEquals(0, new byte[2], 0, 3));
        // Bytes 3 to 7 are "defgh" on both sides.
        assertTrue(split.rangeEquals(3, WHOLE, 3, 5));
    }
}
