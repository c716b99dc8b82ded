/*
 * Graph part for stored files; it keeps the storage provider it is given.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * The files kept in storage, built from the storage.
 */
public final class StorageFiles extends GraphPart {
    public StorageFiles(ValueProvider<?>... parts) {
        super(parts);
    }
}
