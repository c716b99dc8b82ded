package app.coordination;

import app.internal.ValueProvider;
import app.splitinstall.Coordinator;

/**
 * Builds the coordinator from context, session store, split manager, listener, working paths,
 * state, dispatcher, executor and main executor.
 */
public final class CoordinatorFactory implements ValueProvider<Coordinator> {
    public final ValueProvider<?>[] parts;

    public CoordinatorFactory(ValueProvider<?> p1, ValueProvider<?> p2, ValueProvider<?> p3, ValueProvider<?> p4,
            ValueProvider<?> p5, ValueProvider<?> p6, ValueProvider<?> p7, ValueProvider<?> p8, ValueProvider<?> p9) {
        this.parts = new ValueProvider<?>[] {p1, p2, p3, p4, p5, p6, p7, p8, p9};
    }

    @Override
    public Coordinator get() {
        return new Coordinator(parts);
    }
}
