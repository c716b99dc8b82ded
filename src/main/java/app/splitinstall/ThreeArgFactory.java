/*
 * Builds one of three objects from three providers, chosen by kind, with a new object on every
 * get.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Builds the graph's parts that need three others, chosen by kind: 0 the part built on the
 * session store, storage and listener-built part, 1 the session handler, 2 the verifier listener.
 */
public final class ThreeArgFactory implements ValueProvider<Object> {
    public final ValueProvider<?> first;
    public final ValueProvider<?> second;
    public final ValueProvider<?> third;
    public final int kind;

    public ThreeArgFactory(ValueProvider<?> first, ValueProvider<?> second, ValueProvider<?> third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                // Passes the providers on unresolved, in the order they were given.
                return new GraphPart(first, second, third);
            case 1:
                return new SessionHandler(first, second, third);
            default:
                // Covers kind 2 and any other value not listed.
                return new VerifierListener(first, second, third);
        }
    }
}
