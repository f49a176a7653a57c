package com.lordara.core.crypto;

import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;
import com.selvetra.ks.KSPkcs8Util;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Key files made outside the SDK, read as the app reads them, and the SDK's own files read
 * elsewhere. The fixtures were made with openssl alone, for one RSA-1024 key and its self-signed
 * signCert.der: signPri.key by the seedCBCWithSHA1 rule (1.2.410.200004.1.15: DK = 2048 rounds
 * of SHA1 over password || salt, SEED key DK[0..16], IV the first 16 bytes of SHA1(DK[16..20]);
 * `openssl enc -seed-cbc` of the PKCS#8 key, `openssl asn1parse -genconf`); user.p12 by
 * `openssl pkcs12 -export -name sign -keypbe PBE-SHA1-3DES -certpbe PBE-SHA1-3DES -macalg sha1`,
 * under a Korean password, whose BMPString has high bytes that are not zero.
 */
public class INIHandlerKeyPairTest
{
    private static final String KEY_PASSWORD = "qwer1234!";
    private static final String P12_PASSWORD = "\uc778\uc99d\uc11c1234!";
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

    @Test
    public void readsAPemKeyFileOfA2048BitKey() throws Exception
    {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        kpg.initialize(2048);
        KeyPair user = kpg.generateKeyPair();
        File pem = File.createTempFile("signPri", ".pem");
        pem.deleteOnExit();
        Files.write(pem.toPath(), ("-----BEGIN ENCRYPTED PRIVATE KEY-----\n"
                + Base64.getMimeEncoder().encodeToString(INIHandlerKeyPair.getEncryptedPrivateKey(user.getPrivate(), KEY_PASSWORD))
                + "\n-----END ENCRYPTED PRIVATE KEY-----\n").getBytes("US-ASCII"));

        PrivateKey key = INIHandlerKeyPair.loadPrivateKey(pem.getPath(), KEY_PASSWORD.toCharArray());
        assertEquals(((RSAPrivateKey) user.getPrivate()).getPrivateExponent(), ((RSAPrivateKey) key).getPrivateExponent());
    }

    @Test
    public void readsAPkcs12FileMadeByOpenssl() throws Exception
    {
        byte[][] pair = INIHandlerKeyPair.loadPKCS12(path("user.p12"), P12_PASSWORD);
        assertArrayEquals(cert.getEncoded(), pair[0]);
        assertKeyOf(cert, INIHandlerKeyPair.loadPrivateKey(pair[1], P12_PASSWORD));
    }

    @Test
    public void writesAPkcs12FileThatTheJdkReads() throws Exception
    {
        KeyPair user = TestPki.rsaKeyPair();
        X509CertImpl userCert = new X509CertImpl(TestPki.userCert(user.getPublic(), user.getPrivate(), BigInteger.ONE));
        byte[] p12 = INIHandlerKeyPair.savePKCS12(new Certificate[] { userCert }, user.getPrivate(), "a1b2c3d4!");

        KeyStore jdk = KeyStore.getInstance("PKCS12", "SUN");
        jdk.load(new ByteArrayInputStream(p12), "a1b2c3d4!".toCharArray());
        String alias = jdk.aliases().nextElement();
        assertArrayEquals(userCert.getEncoded(), jdk.getCertificate(alias).getEncoded());
        assertEquals(((RSAPrivateKey) user.getPrivate()).getPrivateExponent(),
                ((RSAPrivateKey) jdk.getKey(alias, "a1b2c3d4!".toCharArray())).getPrivateExponent());
    }
}
