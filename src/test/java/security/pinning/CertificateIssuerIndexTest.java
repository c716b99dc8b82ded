/*
 * Checks that CertificateIssuerIndex finds a leaf's issuer by the key that verifies its signature,
 * not by subject name alone. The test sets the static dir, which keytool reads on every call, and
 * then runs keytool in order. It makes two self-signed CN=Test CA key pairs and a leaf, and signs
 * a request for the leaf with ca. It then loads the results and queries indexes built from them.
 */
package security.pinning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class CertificateIssuerIndexTest {

    private static File dir;

    /** Runs the JDK's keytool on a keystore in a temporary folder. */
    private static void keytool(String... args) throws Exception {
        // Slot 0 holds keytool, the arguments follow, and the last four slots take the keystore
        // options; with 6 arguments that is 11 slots.
        String[] command = new String[args.length + 5];
        command[0] = System.getProperty("java.home") + "/bin/keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        command[args.length + 1] = "-keystore";
        command[args.length + 2] = new File(dir, "keys.p12").getPath();
        command[args.length + 3] = "-storepass";
        command[args.length + 4] = "secret";
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Draining the merged output stops keytool from blocking on a full pipe before waitFor can
        // return.
        process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
    }

    @Test
    public void findsTheCaWhoseKeySignedTheCertificate() throws Exception {
        dir = Files.createTempDirectory("certs").toFile();
        // Two CAs with the same subject but different keys, and a leaf signed by the second.
        keytool("-genkeypair", "-alias", "impostor", "-dname", "CN=Test CA", "-keyalg", "EC");
        keytool("-genkeypair", "-alias", "ca", "-dname", "CN=Test CA", "-keyalg", "EC", "-ext", "bc:c");
        keytool("-genkeypair", "-alias", "leaf", "-dname", "CN=leaf", "-keyalg", "EC");
        keytool("-certreq", "-alias", "leaf", "-file", new File(dir, "leaf.csr").getPath());
        keytool("-gencert", "-alias", "ca", "-infile", new File(dir, "leaf.csr").getPath(),
                "-outfile", new File(dir, "leaf.cer").getPath());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "keys.p12"))) {
            store.load(in, "secret".toCharArray());
        }
        X509Certificate impostor = (X509Certificate) store.getCertificate("impostor");
        X509Certificate ca = (X509Certificate) store.getCertificate("ca");
        X509Certificate leaf;
        // The signed leaf is read from leaf.cer, since the keystore's leaf entry stays
        // self-signed.
        try (InputStream in = new FileInputStream(new File(dir, "leaf.cer"))) {
            leaf = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }

        assertSame(ca, new CertificateIssuerIndex(impostor, ca).findIssuer(leaf));
        // A subject match whose key does not verify the signature is no issuer.
        assertNull(new CertificateIssuerIndex(impostor).findIssuer(leaf));
        // Listing ca twice gives an index equal to one that lists it once.
        assertEquals(new CertificateIssuerIndex(impostor, ca), new CertificateIssuerIndex(impostor, ca, ca));
    }
}
