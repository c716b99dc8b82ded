/*
 * Indexes CA certificates by subject name, so the issuer of a certificate can be found by a name
 * lookup followed by a signature check. The constructor groups the given certificates into
 * insertion-ordered sets under each subject principal. findIssuer looks up the certificate's
 * issuer principal and returns the first candidate whose public key verifies its signature, or
 * null. Equality and hash code depend only on that map.
 */
package security.pinning;

import checks.ArgumentChecks;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIssuerIndex implements CertificateIssuerResolver {
    /**
     * Several certificates with the same subject share one set, and a certificate passed twice is
     * kept only once by that set.
     */
    public final Map<X500Principal, Set<X509Certificate>> certificatesByIssuer;

    public CertificateIssuerIndex(X509Certificate... caCerts) {
        ArgumentChecks.checkNotNullParameter(caCerts, "caCerts");

        Map<X500Principal, Set<X509Certificate>> certificatesByIssuer = new LinkedHashMap<>();

        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            ArgumentChecks.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");

            Set<X509Certificate> certificates = certificatesByIssuer.get(subjectX500Principal);

            if (certificates == null) {
                certificates = new LinkedHashSet<>();
                certificatesByIssuer.put(subjectX500Principal, certificates);
            }

            certificates.add(caCert);
        }

        this.certificatesByIssuer = certificatesByIssuer;
    }

    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        X500Principal issuerX500Principal = cert.getIssuerX500Principal();
        Set<X509Certificate> certificates = certificatesByIssuer.get(issuerX500Principal);

        if (certificates != null) {
            for (X509Certificate potentialIssuer : certificates) {
                boolean verified;

                try {
                    // verify throws when the key does not match the signature; every such
                    // exception just moves the search on to the next candidate.
                    cert.verify(potentialIssuer.getPublicKey());
                    verified = true;
                } catch (Exception e) {
                    verified = false;

                }

                if (verified) return potentialIssuer;
            }
        }

        // Null means no indexed certificate has a matching subject, or none of those that do has
        // signed cert.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o == this ||
                o instanceof CertificateIssuerIndex &&
                        ArgumentChecks.areEqual(((CertificateIssuerIndex) o).certificatesByIssuer, certificatesByIssuer);
    }

    @Override
    public int hashCode() {
        return certificatesByIssuer.hashCode();
    }
}
