/*
 * Base for int iterators: hasNext is left to subclasses, and next cannot be overridden.
 */
package iterators;

import java.util.Iterator;

/**
 * Iterator over primitive ints: subclasses supply nextInt, and next boxes its value.
 */
public abstract class IntIterator implements Iterator<Integer> {

    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }
}
