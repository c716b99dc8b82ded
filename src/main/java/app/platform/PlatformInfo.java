/*
 * Graph part that holds the providers passed to it, normally the single context provider.
 */
package app.platform;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * What the platform offers the module, built from the module's context.
 */
public final class PlatformInfo extends GraphPart {
    public PlatformInfo(ValueProvider<?>... parts) {
        super(parts);
    }
}
