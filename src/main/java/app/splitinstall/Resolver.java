/*
 * Resolver graph part; it keeps the context provider it is given.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Finds the module's files, built from the module's context.
 */
public final class Resolver extends GraphPart {
    public Resolver(ValueProvider<?>... parts) {
        super(parts);
    }
}
