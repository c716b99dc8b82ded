/*
 * Split manager graph part; it keeps the eight providers EightArgFactory hands it.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Manages the module's splits, built from eight parts including the extraction task.
 */
public final class SplitManager extends GraphPart {
    public SplitManager(ValueProvider<?>... parts) {
        super(parts);
    }
}
