/*
 * Lets the graph reach the module's context through a provider.
 */
package app.splitinstall;

import android.content.Context;

import app.internal.ValueProvider;

/**
 * Gives the module's context to the graph.
 */
public final class ModuleContextFactory implements ValueProvider<Context> {
    public final SplitManagerModule module;

    public ModuleContextFactory(SplitManagerModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        // Reads the field on every call, so every caller gets the same context object the module
        // was made with.
        return module.context;
    }
}
