/*
 * Builds one of three objects from two providers, chosen by kind, with a new object on every get.
 */
package app.splitinstall;

import android.content.Context;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Builds the graph's parts that need two others, chosen by kind: 0 the service client of the
 * context (the working paths are not its concern), 1 the storage of the context and resolver, 2
 * the part built on the verifier receiver and context.
 */
public final class TwoArgFactory implements ValueProvider<Object> {
    public final ValueProvider<?> first;
    public final ValueProvider<?> second;
    public final int kind;

    public TwoArgFactory(ValueProvider<?> first, ValueProvider<?> second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // Resolves the first provider now and casts it to Context; the second provider is
                // not read in this case.
                return new ServiceClient((Context) first.get());
            case 1:
                return new Storage(first, second);
            default:
                // Kind 2 and any other value not listed land here.
                return new GraphPart(first, second);
        }
    }
}
