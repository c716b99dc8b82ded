/*
 * Merge graph part; it keeps the one storage provider it is given.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Merges pack slices in storage, built from the storage.
 */
public final class MergeTask extends GraphPart {
    public MergeTask(ValueProvider<?>... parts) {
        super(parts);
    }
}
