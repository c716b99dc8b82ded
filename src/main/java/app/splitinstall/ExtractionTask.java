/*
 * Extraction graph part; it keeps the four providers FourArgFactory hands it, unresolved.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Extracts downloaded packs, built from storage, listener, coordinator and working paths.
 */
public final class ExtractionTask extends GraphPart {
    public ExtractionTask(ValueProvider<?>... parts) {
        super(parts);
    }
}
