/*
 * Root of the split-install graph; it holds the context that ModuleContextFactory hands to the
 * graph.
 */
package app.splitinstall;

import android.content.Context;

/**
 * The split install module's root: the context its object graph is built in.
 */
public final class SplitManagerModule {
    public final Context context;

    public SplitManagerModule(Context context) {
        this.context = context;
    }
}
