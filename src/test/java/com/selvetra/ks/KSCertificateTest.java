package com.selvetra.ks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.spongycastle.jce.X509Principal;
import org.spongycastle.x509.X509V3CertificateGenerator;

@RunWith(RobolectricTestRunner.class)
public class KSCertificateTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static KeyPair keyPair;
    private static byte[] certDer;
    private Context context;
    private File root;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        if (keyPair == null) {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(1024);
            keyPair = kpg.generateKeyPair();
            X509V3CertificateGenerator g = new X509V3CertificateGenerator();
            g.setSerialNumber(BigInteger.valueOf(0x1234567));
            g.setIssuerDN(new X509Principal("C=kr,O=yessign,OU=AccreditedCA,CN=yessignCA"));
            g.setSubjectDN(new X509Principal("C=kr,O=yessign,OU=personal4IB,OU=XYZ,CN=Tester()0001"));
            g.setNotBefore(new Date(System.currentTimeMillis() - 86400000L));
            g.setNotAfter(new Date(System.currentTimeMillis() + 365 * 86400000L));
            g.setPublicKey(keyPair.getPublic());
            g.setSignatureAlgorithm("SHA256WithRSAEncryption");
            certDer = g.generate(keyPair.getPrivate()).getEncoded();
        }
        root = tmp.getRoot();
    }

    /** Writes signCert.der and signPri.key (password pw) into the user folder of the NPKI tree. */
    private File storeCertificate(String pw) throws Exception {
        byte[] pkcs1 = new KSPrivateKeyInfo(keyPair.getPrivate().getEncoded()).getDerPrivateKey();
        byte[] key = new KSPkcs8Util().EncryptedPrivateKeyInfo(pkcs1, pw.getBytes(), new byte[20]);
        File dir = new File(root, "NPKI/yessign/USER/cn=Tester()0001,ou=XYZ,ou=personal4IB,o=yessign,c=kr");
        dir.mkdirs();
        write(new File(dir, "signCert.der"), certDer);
        write(new File(dir, "signPri.key"), key);
        return dir;
    }

    private static void write(File f, byte[] data) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
    }

    private List<KSCertificate> list() throws Exception {
        List<KSCertificate> certs = new ArrayList<>();
        for (Object o : KSCertificateLoader.getCertificateList(context, new String[] { root.getPath() }))
            certs.add((KSCertificate) o);
        return certs;
    }

    @Test
    public void listsTheCertificatesOfTheFolder() throws Exception {
        storeCertificate("pw1234!");

        List<KSCertificate> certs = list();

        assertEquals(1, certs.size());
        KSCertificate cert = certs.get(0);
        assertEquals("Tester()0001", cert.getSubjectName());
        assertEquals("yessignCA", cert.getIssuerCn());
        assertEquals("cn=Tester()0001,ou=XYZ,ou=personal4IB,o=yessign,c=kr", cert.getSubjectDn());
        assertEquals("sha256RSA", cert.getSignatureAlgorithm());
        assertEquals("V3", cert.getVersion());
        assertEquals("01 23 45 67", cert.getSerialNumberHex());
        assertFalse(cert.isExpired());
        assertTrue(new File(root, "NPKI/KICA").isDirectory());
    }

    @Test
    public void checksAndChangesThePassword() throws Exception {
        storeCertificate("pw1234!");
        KSCertificate cert = list().get(0);

        assertTrue(KSCertificateManager.checkPwd(cert, "pw1234!"));
        assertFalse(KSCertificateManager.checkPwd(cert, "wrong"));
        assertEquals(KSException.KS_INVALID_PASSWORD, KSCertificateManager.changePwd(cert, "wrong", "new5678!"));

        assertEquals(0, KSCertificateManager.changePwd(cert, "pw1234!", "new5678!"));
        assertTrue(KSCertificateManager.checkPwd(cert, "new5678!"));
        assertFalse(KSCertificateManager.checkPwd(cert, "pw1234!"));
    }

    @Test
    public void deletesCertificateAndKey() throws Exception {
        File dir = storeCertificate("pw1234!");

        assertEquals(0, KSCertificateManager.deleteCert(list().get(0)));

        assertFalse(new File(dir, "signCert.der").exists());
        assertFalse(new File(dir, "signPri.key").exists());
        assertTrue(list().isEmpty());
    }

    @Test
    public void signsWithTheDecryptedKey() throws Exception {
        File dir = storeCertificate("pw1234!");
        byte[] key = KSUtil.readFile(new File(dir, "signPri.key").getPath());
        byte[] message = "transfer 1000".getBytes();

        byte[] signedData = new KSPkcs7().EncodeSingedData(message, certDer, key, "pw1234!");

        // The SignerInfo's signature value closes the structure.
        byte[] signature = new byte[128];
        System.arraycopy(signedData, signedData.length - 128, signature, 0, 128);
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(keyPair.getPublic());
        verifier.update(message);
        assertTrue(verifier.verify(signature));
        assertThrows(KSException.class, () -> new KSPkcs7().EncodeSingedData(message, certDer, key, "wrong"));
    }

    @Test
    public void nativeSignReportsTheMissingLibrary() throws Exception {
        storeCertificate("pw1234!");
        KSCertificate cert = list().get(0);

        assertThrows(LinkageError.class, () -> KSSign.cmsSign(cert, "transfer 1000", "pw1234!"));
    }

    @Test
    public void envelopedDataOpensWithThePrivateKey() throws Exception {
        byte[] pkcs1 = new KSPrivateKeyInfo(keyPair.getPrivate().getEncoded()).getDerPrivateKey();
        byte[] message = "account 110-123-456789".getBytes();

        byte[] enveloped = new KSPkcs7().EncodeEnvelopedData(message, certDer);
        KSPkcs7 reader = new KSPkcs7();
        reader.setPrivateKey(pkcs1);

        assertArrayEquals(message, reader.dEncodeEnvelopedData(enveloped));
    }

    @Test
    public void keyFilesUseStandardSeed() {
        // RFC 4269 test vector (key 0, plaintext 00..0f); with a zero IV the first CBC block is the block cipher itself.
        byte[] plain = new byte[16];
        for (int i = 0; i < 16; i++) plain[i] = (byte) i;
        byte[] expected = { 0x5E, (byte) 0xBA, (byte) 0xC6, (byte) 0xE0, 0x05, 0x4E, 0x16, 0x68,
                0x19, (byte) 0xAF, (byte) 0xF1, (byte) 0xCC, 0x6D, 0x34, 0x6C, (byte) 0xDB };

        assertArrayEquals(expected, KSUtil.encryptSeedNoPadding(plain, new byte[16], new byte[16]));
    }
}
