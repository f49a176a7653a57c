package com.lordara.core.crypto;

import com.lordara.provider.crypto.LordaraProvider;
import com.selvetra.ks.KSPkcs8Util;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Key files made outside the SDK, read as the app reads them, and the SDK's own files read
 * elsewhere. The fixtures were made with openssl alone, for one RSA-1024 key and its self-signed
 * signCert.der: signPri.key by the seedCBCWithSHA1 rule (1.2.410.200004.1.15: DK = 2048 rounds
 * of SHA1 over password || salt, SEED key DK[0..16], IV the first 16 bytes of SHA1(DK[16..20]);
 * `openssl enc -seed-cbc` of the PKCS#8 key, `openssl asn1parse -genconf`).
 */
public class INIHandlerKeyPairTest
{
    private static final String KEY_PASSWORD = "qwer1234!";
    private static X509Certificate cert;

    @BeforeClass
    public static void readCertificate() throws Exception
    {
        LordaraProvider.addAsProvider();
        cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(INIHandlerKeyPairTest.class.getResourceAsStream("signCert.der"));
    }

    private static String path(String name) throws Exception
    {
        return new File(INIHandlerKeyPairTest.class.getResource(name).toURI()).getPath();
    }

    private static void assertKeyOf(X509Certificate cert, PrivateKey key)
    {
        assertEquals(((RSAPublicKey) cert.getPublicKey()).getModulus(), ((RSAPrivateKey) key).getModulus());
    }

    @Test
    public void readsAnNpkiKeyFileMadeElsewhereAndWritesOneThatIsReadElsewhere() throws Exception
    {
        PrivateKey key = INIHandlerKeyPair.loadPrivateKey(path("signPri.key"), KEY_PASSWORD);
        assertKeyOf(cert, key);

        // the key file that the SDK writes is read by the app's other NPKI reader, as openssl's is
        KSPkcs8Util other = new KSPkcs8Util();
        byte[] written = INIHandlerKeyPair.getEncryptedPrivateKey(key, KEY_PASSWORD);
        assertArrayEquals(other.getDecryptedPrivateKey(Files.readAllBytes(Paths.get(path("signPri.key"))), KEY_PASSWORD),
                other.getDecryptedPrivateKey(written, KEY_PASSWORD));
    }
}
