/*
 * Storage graph part; it keeps its context and resolver providers.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * The module's file storage, built from the context and the resolver.
 */
public final class Storage extends GraphPart {
    public Storage(ValueProvider<?>... parts) {
        super(parts);
    }
}
