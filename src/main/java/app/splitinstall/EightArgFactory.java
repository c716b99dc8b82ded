/*
 * Builds a SplitManager or a VerifierReceiver from the same eight providers, making a new object
 * on every get.
 */
package app.splitinstall;

import app.internal.ValueProvider;

/**
 * Builds the graph's parts that need eight others, chosen by kind: 0 the split manager, 1 the
 * verifier receiver.
 */
public final class EightArgFactory implements ValueProvider<Object> {
    public final ValueProvider<?>[] parts;
    public final int kind;

    public EightArgFactory(ValueProvider<?> p1, ValueProvider<?> p2, ValueProvider<?> p3, ValueProvider<?> p4,
            ValueProvider<?> p5, ValueProvider<?> p6, ValueProvider<?> p7, ValueProvider<?> p8, int kind) {
        this.parts = new ValueProvider<?>[] {p1, p2, p3, p4, p5, p6, p7, p8};
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Only kind 0 gives SplitManager; every other value, not just 1, gives VerifierReceiver.
        return kind == 0 ? new SplitManager(parts) : new VerifierReceiver(parts);
    }
}
