/*
 * Gathers the nine providers a Coordinator is built from and hands them over as one array. Each
 * get makes a new Coordinator, and no provider is resolved at build time.
 */
package app.coordination;

import app.internal.ValueProvider;
import app.splitinstall.Coordinator;

/**
 * Builds the coordinator from context, session store, split manager, listener, working paths,
 * state, dispatcher, executor and main executor.
 */
public final class CoordinatorFactory implements ValueProvider<Coordinator> {
    public final ValueProvider<?>[] parts;

    public CoordinatorFactory(ValueProvider<?> context, ValueProvider<?> sessionStore, ValueProvider<?> splitManager, ValueProvider<?> listener,
            ValueProvider<?> workingPaths, ValueProvider<?> state, ValueProvider<?> dispatcher, ValueProvider<?> executor, ValueProvider<?> mainExecutor) {
        // The array order is the only thing that tells the Coordinator which part is which.
        // Reordering these constructor arguments or array slots changes what each slot holds.
        this.parts = new ValueProvider<?>[] {context, sessionStore, splitManager, listener, workingPaths, state, dispatcher, executor, mainExecutor};
    }

    @Override
    public Coordinator get() {
        return new Coordinator(parts);
    }
}
