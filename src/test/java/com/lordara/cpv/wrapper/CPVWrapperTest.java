package com.lordara.cpv.wrapper;

import com.lordara.core.exception.INICoreException;
import com.lordara.core.x509.x509CertificateInfo;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.spongycastle.asn1.x509.ExtendedKeyUsage;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.KeyPurposeId;
import org.spongycastle.x509.X509V3CertificateGenerator;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;

import javax.security.auth.x500.X500Principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Path validation through the CPV wrapper, with the trust store and CRL a config file names.
 */
public class CPVWrapperTest
{
    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    private static KeyPair ca;
    private static File caFile;
    private static X509Certificate userCert;

    @BeforeClass
    public static void makePki() throws Exception
    {
        LordaraProvider.addAsProvider();
        ca = TestPki.rsaKeyPair();
        caFile = dir.newFile("ca.der");
        Files.write(caFile.toPath(), TestPki.caCert(ca));
        userCert = new X509CertImpl(TestPki.userCert(TestPki.rsaKeyPair().getPublic(), ca.getPrivate(), BigInteger.TEN));
    }

    /** A config naming the CRL provider with a CRL of the test CA that revokes the given serial. */
    private static String config(String name, BigInteger revoked) throws Exception
    {
        File crl = dir.newFile(name + ".crl");
        Files.write(crl.toPath(), TestPki.crl(ca.getPrivate(), revoked));
        File config = dir.newFile(name + ".properties");
        Files.write(config.toPath(), ("CPV.CertStatusManager=CRL\nCPV.CRLFiles=" + crl.getPath() + "\n").getBytes());
        return config.getPath();
    }

    @Test
    public void validatesAgainstTheConfiguredCRLAndTrustStore() throws Exception
    {
        assertTrue(x509CertificateInfo.validate(userCert, config("good", BigInteger.valueOf(99)), caFile.getPath()));
        try
        {
            x509CertificateInfo.validate(userCert, config("revoked", BigInteger.TEN), caFile.getPath());
            fail("revoked certificate accepted");
        }
        catch (INICoreException expected)
        {
        }
    }

    @Test
    public void aConfigFileThatFailedToLoadIsReadOnceItIsFixed() throws Exception
    {
        String fixed = config("fixed", BigInteger.valueOf(99));
        // the config's path first holds a folder, which can't be read as a file
        File late = new File(dir.getRoot(), "late.properties");
        late.mkdir();
        try
        {
            x509CertificateInfo.validate(userCert, late.getPath(), caFile.getPath());
            fail("a folder read as the config file");
        }
        catch (INICoreException expected)
        {
        }
        late.delete();
        Files.copy(Paths.get(fixed), late.toPath());
        assertTrue(x509CertificateInfo.validate(userCert, late.getPath(), caFile.getPath()));
    }

    @Test
    public void theKeyUsagesReadBackAreThoseTheCallingThreadAskedFor() throws Exception
    {
        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        gen.setSerialNumber(BigInteger.ONE);
        gen.setIssuerDN(new X500Principal(TestPki.CA_DN));
        gen.setSubjectDN(new X500Principal(TestPki.USER_DN));
        gen.setNotBefore(new Date());
        gen.setNotAfter(new Date(System.currentTimeMillis() + TestPki.DAY));
        gen.setPublicKey(ca.getPublic());
        gen.setSignatureAlgorithm("SHA256withRSA");
        gen.addExtension(Extension.extendedKeyUsage, false,
                new ExtendedKeyUsage(new KeyPurposeId[] { KeyPurposeId.id_kp_serverAuth, KeyPurposeId.id_kp_clientAuth }));
        X509Certificate cert = new X509CertImpl(gen.generate(ca.getPrivate()).getEncoded());
        HashMap<String, String> server = new HashMap<>(), client = new HashMap<>();
        server.put("1.3.6.1.5.5.7.3.1", "serverAuth");
        client.put("1.3.6.1.5.5.7.3.2", "clientAuth");
        x509CertificateInfo.getX509ExtensionInfo(cert, server);
        // another request asks for other usages before this one reads its own
        Thread other = new Thread(() -> {
            try { x509CertificateInfo.getX509ExtensionInfo(cert, client); } catch (Exception e) { throw new RuntimeException(e); }
        });
        other.start();
        other.join();
        assertEquals("serverAuth", x509CertificateInfo.getKeyUsageText().toString());
        assertEquals("1.3.6.1.5.5.7.3.1", x509CertificateInfo.getKeyUsageOID().toString());
    }
}
