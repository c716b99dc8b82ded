/*
 * Verifier receiver graph part; it keeps the eight providers EightArgFactory hands it.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Receives verification results, built from eight parts including both placeholders.
 */
public final class VerifierReceiver extends GraphPart {
    public VerifierReceiver(ValueProvider<?>... parts) {
        super(parts);
    }
}
