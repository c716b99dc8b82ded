/*
 * Builds an ExtractionTask or a SessionStore from four providers, with a new object on every get.
 */
package app.splitinstall;

import app.internal.ValueProvider;

/**
 * Builds the graph's parts that need four others, chosen by kind: 0 the extraction task, 1 the
 * session store.
 */
public final class FourArgFactory implements ValueProvider<Object> {
    public final ValueProvider<?>[] parts;
    public final int kind;

    public FourArgFactory(ValueProvider<?> first, ValueProvider<?> second, ValueProvider<?> third, ValueProvider<?> fourth, int kind) {
        this.parts = new ValueProvider<?>[] {first, second, third, fourth};
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Only kind 0 gives ExtractionTask; any other value gives SessionStore.
        return kind == 0 ? new ExtractionTask(parts) : new SessionStore(parts);
    }
}
