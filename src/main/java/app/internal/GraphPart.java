/*
 * Base of the graph's built objects. Each one only stores the providers it was given.
 */
package app.internal;

/**
 * A part of an object graph. It keeps the providers of the parts it is built from and resolves
 * none of them while it is built, so parts may depend on each other in a cycle.
 */
public class GraphPart {
    public final ValueProvider<?>[] parts;

    public GraphPart(ValueProvider<?>... parts) {
        // The array is kept as passed, so a change to it later shows through parts.
        this.parts = parts;
    }
}
