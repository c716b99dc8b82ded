/*
 * Closed int range with step 1 that is empty whenever start is greater than endInclusive, as with
 * EMPTY, which is 1..0.
 */
package util.range;

public final class IntRange extends IntProgression {
    public static final IntRange NULL_RANGE = null;
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public boolean contains(int value) {
        // An empty range contains no value, because no number satisfies start <= value <=
        // endInclusive when start > endInclusive.
        return start <= value && value <= endInclusive;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // All empty ranges compare equal; for example, 5..2 equals 1..0. This is why hashCode
            // returns -1 for every empty range.
            return (isEmpty() && ((IntRange) other).isEmpty()) || (start == ((IntRange) other).start && endInclusive == ((IntRange) other).endInclusive);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : 31 * start + endInclusive;
    }

    @Override
    public boolean isEmpty() {
        return start > endInclusive;
    }

    @Override
    public String toString() {
        return start + ".." + endInclusive;
    }
}
