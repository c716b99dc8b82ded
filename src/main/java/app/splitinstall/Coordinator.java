/*
 * Coordinator graph part; it keeps its nine providers unresolved, in the order CoordinatorFactory
 * puts them.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Coordinates the module's work, built from nine parts including the split manager.
 */
public final class Coordinator extends GraphPart {
    public Coordinator(ValueProvider<?>... parts) {
        super(parts);
    }
}
