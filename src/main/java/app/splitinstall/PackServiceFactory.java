package app.splitinstall;

import app.internal.ValueProvider;

/**
 * Builds the pack service from package name, coordinator, working paths, context, resolver and
 * executor.
 */
public final class PackServiceFactory implements ValueProvider<PackService> {
    public final ValueProvider<?>[] parts;

    public PackServiceFactory(ValueProvider<?> p1, ValueProvider<?> p2, ValueProvider<?> p3, ValueProvider<?> p4,
            ValueProvider<?> p5, ValueProvider<?> p6) {
        this.parts = new ValueProvider<?>[] {p1, p2, p3, p4, p5, p6};
    }

    @Override
    public PackService get() {
        return new PackService(parts);
    }
}
