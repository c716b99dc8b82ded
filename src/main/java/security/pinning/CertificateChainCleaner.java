/*
 * Contract for turning a peer's certificate chain for a hostname into a cleaned list; rejection is
 * signalled with SSLPeerUnverifiedException.
 */
package security.pinning;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateChainCleaner {
    public CertificateChainCleaner() {
    }

    public abstract List<Certificate> cleanChain(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
