/*
 * Stores a stepped int range and hands its iterator the start, the computed last value and the
 * step.
 */
package util.range;

/**
 * Ints from start by step up to endInclusive. The iterator is handed the last value actually
 * reached, since it stops only when it meets that value exactly.
 */
public class IntProgression implements Iterable<Integer> {
    public final int start;
    public final int endInclusive;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        this.start = start;
        this.endInclusive = endInclusive;
        this.step = step;
    }

    public boolean isEmpty() {
        // Empty when the ends run against the step, as 5..1 by 1 does.
        return step > 0 ? start > endInclusive : start < endInclusive;
    }

    @Override
    public IntProgressionIterator iterator() {
        // For example 1..10 by 3 ends at 10, and 1..9 by 3 ends at 7.
        int last = step > 0
                ? endInclusive - Math.floorMod(Math.floorMod(endInclusive, step) - Math.floorMod(start, step), step)
                : endInclusive + Math.floorMod(Math.floorMod(start, -step) - Math.floorMod(endInclusive, -step), -step);
        return new IntProgressionIterator(start, last, step);
    }
}
