/*
 * A single-method lookup from a certificate to its issuer, for certificate chain code.
 */
package security.pinning;

import java.security.cert.X509Certificate;

/**
 * Finds the CA certificate that signed a given certificate, or null if none is known.
 */
public interface CertificateIssuerResolver {
    X509Certificate findIssuer(X509Certificate cert);
}
