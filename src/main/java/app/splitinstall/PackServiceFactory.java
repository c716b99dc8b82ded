/*
 * Keeps the six providers a PackService needs and builds a new service from them on every get.
 */
package app.splitinstall;

import app.internal.ValueProvider;

/**
 * Builds the pack service from package name, coordinator, working paths, context, resolver and
 * executor.
 */
public final class PackServiceFactory implements ValueProvider<PackService> {
    public final ValueProvider<?>[] parts;

    public PackServiceFactory(ValueProvider<?> packageName, ValueProvider<?> coordinator, ValueProvider<?> workingPaths, ValueProvider<?> context,
            ValueProvider<?> resolver, ValueProvider<?> executor) {
        // Slots by position: package name 0, coordinator 1, working paths 2, context 3, resolver
        // 4, executor 5.
        this.parts = new ValueProvider<?>[] {packageName, coordinator, workingPaths, context, resolver, executor};
    }

    @Override
    public PackService get() {
        return new PackService(parts);
    }
}
