/*
 * Session store graph part; it keeps the four providers FourArgFactory hands it.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Keeps the install sessions, built from storage, listener, working paths and executor.
 */
public final class SessionStore extends GraphPart {
    public SessionStore(ValueProvider<?>... parts) {
        super(parts);
    }
}
