/*
 * Pack service graph part; it keeps its six providers unresolved, in PackServiceFactory's order.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Serves the packs, built from package name, coordinator, working paths, context, resolver and executor.
 */
public final class PackService extends GraphPart {
    public PackService(ValueProvider<?>... parts) {
        super(parts);
    }
}
