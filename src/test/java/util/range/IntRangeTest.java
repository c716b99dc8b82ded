/*
 * Checks that IntRange includes both bounds, iterates them in order and compares by its bounds,
 * and that a range whose start is above its end is empty.
 */
package util.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class IntRangeTest {

    @Test
    public void iteratesEveryValueAndComparesByBounds() {
        List<Integer> values = new ArrayList<>();
        for (int value : new IntRange(2, 5)) {
            values.add(value);
        }
        assertEquals(Arrays.asList(2, 3, 4, 5), values);
        assertEquals(new IntRange(2, 5), new IntRange(2, 5));
        assertNotEquals(new IntRange(2, 5), new IntRange(2, 6));
        assertTrue(new IntRange(2, 5).contains(5));
        assertFalse(new IntRange(2, 5).contains(6));
        // toString joins the two bounds with two dots.
        assertEquals("2..5", new IntRange(2, 5).toString());
    }

    @Test
    public void emptyRangesAreAllEqualAndYieldNothing() {
        // 5..2 equals EMPTY although its bounds differ, and it hashes to -1.
        assertEquals(IntRange.EMPTY, new IntRange(5, 2));
        assertEquals(-1, new IntRange(5, 2).hashCode());
        IntProgressionIterator iterator = new IntRange(5, 2).iterator();
        assertFalse(iterator.hasNext());
        // An exhausted iterator throws on nextInt instead of returning a value.
        assertThrows(NoSuchElementException.class, iterator::nextInt);
    }
}
