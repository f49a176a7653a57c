package com.lordara.cpv;

import com.lordara.cpv.builder.CertPathBuilder;
import com.lordara.cpv.builder.impl.DefaultCertPathBuilderParameters;
import com.lordara.cpv.crl.CRLChecker;
import com.lordara.cpv.crl.manager.CRLManager;
import com.lordara.cpv.exception.CertRevokedException;
import com.lordara.cpv.exception.UndeterminedCertStatusException;
import com.lordara.cpv.manager.CertStatusManager;
import com.lordara.cpv.manager.TrustManager;
import com.lordara.cpv.manager.impl.CRLCertStatusManagerParameters;
import com.lordara.cpv.manager.impl.DefaultTrustManagerParameters;
import com.lordara.cpv.vfsvf.VFSVRClient;
import com.lordara.cpv.vfsvf.VFSVRCode;
import com.lordara.cpv.vfsvf.VFSVRException;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.CRLs;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CRLImpl;
import com.lordara.x509.X509CertImpl;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.CRLNumber;
import org.spongycastle.asn1.x509.CRLDistPoint;
import org.spongycastle.asn1.x509.CRLReason;
import org.spongycastle.asn1.x509.CertificatePolicies;
import org.spongycastle.asn1.x509.DistributionPoint;
import org.spongycastle.asn1.x509.DistributionPointName;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.asn1.x509.PolicyInformation;
import org.spongycastle.x509.X509V2CRLGenerator;
import org.spongycastle.x509.X509V3CertificateGenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CertPathValidatorTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static KeyPair ca;
    private static X509Certificate caCert;
    private static X509Certificate userCert;

    @BeforeClass
    public static void makePki() throws Exception
    {
        LordaraProvider.addAsProvider();
        ca = TestPki.rsaKeyPair();
        caCert = new X509CertImpl(TestPki.caCert(ca));
        userCert = new X509CertImpl(TestPki.userCert(TestPki.rsaKeyPair().getPublic(), ca.getPrivate(), BigInteger.TEN));
    }

    private static X509CRL crl(BigInteger revoked, int nextUpdateDays) throws Exception
    {
        return crl(revoked, nextUpdateDays, null);
    }

    /**
     * A CRL of the test CA, revoking the given serial, whose next update is the given day from now,
     * naming the given address, if any, as where its delta CRL is.
     */
    private static X509CRL crl(BigInteger revoked, int nextUpdateDays, String freshest) throws Exception
    {
        X509V2CRLGenerator gen = new X509V2CRLGenerator();
        gen.setIssuerDN(new X500Principal(TestPki.CA_DN));
        gen.setThisUpdate(new Date(System.currentTimeMillis() - 8 * TestPki.DAY));
        gen.setNextUpdate(new Date(System.currentTimeMillis() + nextUpdateDays * TestPki.DAY));
        gen.setSignatureAlgorithm("SHA256withRSA");
        gen.addCRLEntry(revoked, new Date(System.currentTimeMillis() - 8 * TestPki.DAY), CRLReason.keyCompromise);
        gen.addExtension(Extension.cRLNumber, false, new CRLNumber(BigInteger.valueOf(7)));
        if (freshest != null)
            gen.addExtension(Extension.freshestCRL, false, new CRLDistPoint(new DistributionPoint[] { new DistributionPoint(
                    new DistributionPointName(new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, freshest))), null, null) }));
        return new X509CRLImpl(gen.generate(ca.getPrivate()).getEncoded());
    }

    private static CertPathValidateResult validate(X509CRL crl) throws Exception
    {
        return validate(crl, caCert, userCert);
    }

    private static CertPathValidateResult validate(X509CRL crl, X509Certificate caCert, X509Certificate userCert) throws Exception
    {
        return validate(crl, caCert, userCert, false);
    }

    private static CertPathValidateResult validate(X509CRL crl, X509Certificate caCert, X509Certificate userCert, boolean useDeltaCRL) throws Exception
    {
        DefaultTrustManagerParameters anchors = new DefaultTrustManagerParameters();
        anchors.addTrustCert(caCert);
        TrustManager trust = TrustManager.getInstance("Default", anchors);

        CRLCertStatusManagerParameters params = new CRLCertStatusManagerParameters();
        params.setCrlIssuerManager(trust);
        params.setVerifyCRL(true);
        params.setUseDeltaCRL(useDeltaCRL);
        // without a CRL given, the CRL comes from the certificate's distribution point
        params.setUseUserDefinedCRL(crl != null);
        if (crl != null)
            params.addUserDefinedCompleteCRL(crl);

        DefaultCertPathBuilderParameters path = new DefaultCertPathBuilderParameters();
        path.addCert(userCert);
        path.addUserInitialPolicy(TestPki.POLICY_OID);
        path.setTrustManager(trust);
        path.setCertStatusChecker(CertStatusManager.getInstance("CRL", params));
        CertPathContext context = CertPathBuilder.getInstance("Default").build(path);
        return new CertPathValidator(context).validate();
    }

    @Test
    public void validatesAPathAgainstTheCAsCRL() throws Exception
    {
        CertPathValidateResult result = validate(crl(BigInteger.valueOf(99), 7));
        assertEquals(caCert, result.getTrustAnchorCert());
        assertEquals(userCert.getPublicKey(), result.getPublicKey());
    }

    @Test
    public void derCertificateTurnsIntoPemAndBack() throws Exception
    {
        String pem = com.lordara.cpv.vfsvf.VFSVRClient.DERtoPEM(userCert.getEncoded());
        org.junit.Assert.assertTrue(pem.startsWith("-----BEGIN CERTIFICATE-----\n"));
        org.junit.Assert.assertArrayEquals(userCert.getEncoded(), com.lordara.cpv.vfsvf.VFSVRClient.PEMtoDER(pem));
    }

    /**
     * A certificate of the test CA's key and name, a CA or a user one, under anyPolicy only, with
     * the given CRL distribution point, if any.
     */
    private static X509Certificate anyPolicyCert(String subject, long serial, boolean isCA, String crlDP) throws Exception
    {
        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        gen.setSerialNumber(BigInteger.valueOf(serial));
        gen.setIssuerDN(new X500Principal(TestPki.CA_DN));
        gen.setSubjectDN(new X500Principal(subject));
        gen.setNotBefore(new Date(System.currentTimeMillis() - TestPki.DAY));
        gen.setNotAfter(new Date(System.currentTimeMillis() + 365 * TestPki.DAY));
        gen.setPublicKey(isCA ? ca.getPublic() : TestPki.rsaKeyPair().getPublic());
        gen.setSignatureAlgorithm("SHA256withRSA");
        gen.addExtension(Extension.basicConstraints, true, new BasicConstraints(isCA));
        gen.addExtension(Extension.certificatePolicies, false, new CertificatePolicies(
                new PolicyInformation(new ASN1ObjectIdentifier("2.5.29.32.0"))));
        if (crlDP != null)
            gen.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] { new DistributionPoint(
                    new DistributionPointName(new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, crlDP))), null, null) }));
        return new X509CertImpl(gen.generate(ca.getPrivate()).getEncoded());
    }

    @Test
    public void validatesAnAnyPolicyPathForTheUsersInitialPolicy() throws Exception
    {
        X509Certificate anyUser = anyPolicyCert(TestPki.USER_DN, 11, false, null);
        CertPathValidateResult result = validate(crl(BigInteger.valueOf(99), 7),
                anyPolicyCert(TestPki.CA_DN, 1, true, null), anyUser);
        assertEquals(anyUser.getPublicKey(), result.getPublicKey());
    }

    @Test
    public void refusesARevokedCertificateOrAnExpiredCRL() throws Exception
    {
        try
        {
            validate(crl(BigInteger.TEN, 7));
            fail("revoked certificate accepted");
        }
        catch (CertRevokedException expected)
        {
        }
        try
        {
            validate(crl(BigInteger.valueOf(99), -1));
            fail("status taken from an expired CRL");
        }
        catch (UndeterminedCertStatusException expected)
        {
        }
    }

    @Test
    public void aRevocationFoundInOneGivenCRLStandsAgainstTheNext() throws Exception
    {
        DefaultTrustManagerParameters anchors = new DefaultTrustManagerParameters();
        anchors.addTrustCert(caCert);
        CRLChecker checker = new CRLChecker(userCert, TrustManager.getInstance("Default", anchors));
        CRLs crls = new CRLs();
        crls.add(crl(BigInteger.TEN, 7));
        // another current CRL of the CA, which does not list the certificate
        crls.add(crl(BigInteger.valueOf(99), 7));
        checker.setUserCRLs(crls);
        assertTrue(checker.isRevoked());
    }

    @Test
    public void aFetchedCRLIsKeptInTheStoreTheConfigurationNamesAndAnswersWithoutItsDelta() throws Exception
    {
        File crlFile = dir.newFile("ca.crl");
        Files.write(crlFile.toPath(), crl(BigInteger.valueOf(99), 7).getEncoded());
        File store = new File(dir.getRoot(), "store");
        File config = dir.newFile("crlstore.properties");
        Files.write(config.toPath(), ("CRLStorePath=" + store.getPath() + "\n").getBytes());
        CRLManager.setStoreManagerConfigPath(config.getPath());
        X509Certificate user = anyPolicyCert(TestPki.USER_DN, 12, false, crlFile.getPath());
        assertEquals(user.getPublicKey(), validate(null, anyPolicyCert(TestPki.CA_DN, 1, true, null), user).getPublicKey());
        assertTrue("no CRL in the configured store", store.isDirectory());
        assertEquals(1, store.list().length);

        // the delta CRL the base CRL names can't be fetched: the base CRL alone gives the status
        File baseFile = dir.newFile("base.crl");
        Files.write(baseFile.toPath(), crl(BigInteger.valueOf(99), 7, new File(dir.getRoot(), "delta.crl").getPath()).getEncoded());
        X509Certificate deltaUser = anyPolicyCert(TestPki.USER_DN, 13, false, baseFile.getPath());
        assertEquals(deltaUser.getPublicKey(), validate(null, anyPolicyCert(TestPki.CA_DN, 1, true, null), deltaUser, true).getPublicKey());
    }

    @Test
    public void aVfsvrCheckShowsTheServersCodeOrTheNetworkFailure() throws Exception
    {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread answer = new Thread(() -> {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                in.readFully(new byte[in.readInt()]);
                // code "201", a message and no status records
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                out.writeInt(3 + 4 + 8 + 4);
                out.write("201".getBytes());
                out.writeInt(8);
                out.write("rejected".getBytes());
                out.writeInt(0);
                out.flush();
            } catch (Exception e) {
            }
        });
        answer.start();
        try
        {
            VFSVRClient.verify("test", "/", "127.0.0.1", server.getLocalPort(), userCert);
            fail("an error answer taken as a status");
        }
        catch (VFSVRException e)
        {
            assertTrue(e.getMessage(), e.getMessage().startsWith("[201] rejected"));
        }
        answer.join();
        server.close();
        try
        {
            VFSVRClient.verify("test", "/", "127.0.0.1", server.getLocalPort(), userCert);
            fail("a closed port answered");
        }
        catch (VFSVRException e)
        {
            assertTrue(e.getMessage(), e.getMessage().startsWith("[" + VFSVRCode.ERR_Socket + "]"));
        }
    }
}
