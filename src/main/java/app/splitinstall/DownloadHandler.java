/*
 * Download handler graph part; it keeps its five providers unresolved, in DownloadHandlerFactory's
 * order.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Handles downloads, built from storage, listener, session store, executor and working paths.
 */
public final class DownloadHandler extends GraphPart {
    public DownloadHandler(ValueProvider<?>... parts) {
        super(parts);
    }
}
