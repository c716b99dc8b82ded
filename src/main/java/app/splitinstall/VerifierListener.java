/*
 * Verifier listener graph part; it keeps the three providers ThreeArgFactory hands it.
 */
package app.splitinstall;

import app.internal.GraphPart;
import app.internal.ValueProvider;

/**
 * Hears of verified packs, built from the context, the service client and the pack service.
 */
public final class VerifierListener extends GraphPart {
    public VerifierListener(ValueProvider<?>... parts) {
        super(parts);
    }
}
