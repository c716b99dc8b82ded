/*
 * Session handler graph part; it keeps its three providers unresolved.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Handles session updates, built from storage, listener and dispatcher.
 */
public final class SessionHandler extends GraphPart {
    public SessionHandler(ValueProvider<?>... parts) {
        super(parts);
    }
}
