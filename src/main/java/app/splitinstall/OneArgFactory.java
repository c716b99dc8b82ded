/*
 * Builds one of several objects from a single provider, choosing by kind, and makes a new result
 * on every get.
 */
package app.splitinstall;

import android.content.Context;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Builds the graph's parts that need one other part, chosen by kind: 0 the package name of the
 * context, 1 the part built on the verifier listener, 2 the merge task and 4 the storage files of
 * the storage, 3 the resolver of the context.
 */
public final class OneArgFactory implements ValueProvider<Object> {
    public final ValueProvider<?> part;
    public final int kind;

    public OneArgFactory(ValueProvider<?> part, int kind) {
        this.part = part;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // Only this case resolves the provider at once; a value that is not a Context
                // throws ClassCastException.
                return ((Context) part.get()).getPackageName();
            case 1:
                return new GraphPart(part);
            case 2:
                return new MergeTask(part);
            case 3:
                return new Resolver(part);
            // Covers kind 4 and any other value not listed.
            default:
                return new StorageFiles(part);
        }
    }
}
