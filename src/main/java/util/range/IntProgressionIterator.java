/*
 * Produces ints from start toward end in increments of step and returns end itself as the final
 * value. hasMore starts false when start already lies past end in the step's direction.
 */
package util.range;

import java.util.NoSuchElementException;

import iterators.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public IntProgressionIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean nonEmpty = true;
        // nothing to iterate when the start already lies past the end in the step's direction
        if (step <= 0 ? start < end : start > end) {
            nonEmpty = false;
        }
        this.hasMore = nonEmpty;
        // An empty progression sets next to end, so the first nextInt finds hasMore false and
        // throws.
        this.next = this.hasMore ? start : end;
    }

    public final int end;
    public boolean hasMore;
    public int next;
    public final int step;

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Iteration ends only when value equals end exactly; for example, start 0, end 4, step 2
        // yields 0, 2, 4, and a further call throws NoSuchElementException.
        if (value == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = value + this.step;
        }
        return value;
    }
}
