/*
 * Supplies the graph with a PlatformInfo built on the context provider. It makes a new instance on
 * every get unless a caching provider wraps it.
 */
package app.common;

import app.internal.ValueProvider;
import app.platform.PlatformInfo;

/**
 * Builds what the graph learns from the context; kind 10, the platform info, is the one it asks
 * for.
 */
public final class ContextFactory implements ValueProvider<PlatformInfo> {
    public final ValueProvider<?> context;
    public final int kind;

    public ContextFactory(ValueProvider<?> context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public PlatformInfo get() {
        // Passes the provider itself, not its value, so the context is not resolved until
        // PlatformInfo reads it.
        return new PlatformInfo(context);
    }
}
