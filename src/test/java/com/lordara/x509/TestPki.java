package com.lordara.x509;

import org.spongycastle.asn1.DERIA5String;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.CRLDistPoint;
import org.spongycastle.asn1.x509.CRLNumber;
import org.spongycastle.asn1.x509.CRLReason;
import org.spongycastle.asn1.x509.CertificatePolicies;
import org.spongycastle.asn1.x509.DistributionPoint;
import org.spongycastle.asn1.x509.DistributionPointName;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.asn1.x509.KeyUsage;
import org.spongycastle.asn1.x509.PolicyInformation;
import org.spongycastle.asn1.x509.PolicyQualifierInfo;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.x509.X509V2CRLGenerator;
import org.spongycastle.x509.X509V3CertificateGenerator;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

/**
 * Keys, certificates and CRLs made for the tests by an independent generator (SpongyCastle),
 * so the SDK's parsing is checked against encodings it did not write itself.
 */
public final class TestPki
{
    public static final String CA_DN = "CN=Test CA,O=Lordara Test,C=KR";
    public static final String USER_DN = "CN=Hong Gildong,OU=Users,O=Lordara Test,C=KR";
    public static final String POLICY_OID = "1.2.410.200004.5.2.1.2";
    public static final String CRL_URI = "http://127.0.0.1/ca.crl";
    public static final String CPS_URI = "http://127.0.0.1/cps.html";
    public static final long DAY = 24L * 3600 * 1000;

    private TestPki()
    {
    }

    public static KeyPair rsaKeyPair() throws Exception
    {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(1024);
        return kpg.generateKeyPair();
    }

    /**
     * A v3 user certificate valid from yesterday for a year, with key usage, basic
     * constraints, a DNS subjectAltName, a certificate policy and a CRL distribution point.
     */
    public static byte[] userCert(PublicKey subjectKey, PrivateKey caKey, BigInteger serial) throws Exception
    {
        return userCert(subjectKey, caKey, serial, USER_DN);
    }

    public static byte[] userCert(PublicKey subjectKey, PrivateKey caKey, BigInteger serial, String subjectDN) throws Exception
    {
        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        gen.setSerialNumber(serial);
        gen.setIssuerDN(new X500Principal(CA_DN));
        gen.setSubjectDN(new X500Principal(subjectDN));
        gen.setNotBefore(new Date(System.currentTimeMillis() - DAY));
        gen.setNotAfter(new Date(System.currentTimeMillis() + 365 * DAY));
        gen.setPublicKey(subjectKey);
        gen.setSignatureAlgorithm("SHA256withRSA");
        gen.addExtension(Extension.keyUsage, true,
                new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
        gen.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        gen.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.dNSName, "user.example")));
        gen.addExtension(Extension.certificatePolicies, false, new CertificatePolicies(
                new PolicyInformation(new ASN1ObjectIdentifier(POLICY_OID),
                        new org.spongycastle.asn1.DERSequence(new PolicyQualifierInfo(CPS_URI)))));
        GeneralNames uri = new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier,
                new DERIA5String(CRL_URI)));
        gen.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(
                new DistributionPoint[] { new DistributionPoint(new DistributionPointName(uri), null, null) }));
        return gen.generate(caKey).getEncoded();
    }

    /**
     * The test CA's self-signed certificate (a CA that signs certificates and CRLs).
     */
    public static byte[] caCert(KeyPair ca) throws Exception
    {
        X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
        gen.setSerialNumber(BigInteger.ONE);
        gen.setIssuerDN(new X500Principal(CA_DN));
        gen.setSubjectDN(new X500Principal(CA_DN));
        gen.setNotBefore(new Date(System.currentTimeMillis() - DAY));
        gen.setNotAfter(new Date(System.currentTimeMillis() + 3650 * DAY));
        gen.setPublicKey(ca.getPublic());
        gen.setSignatureAlgorithm("SHA256withRSA");
        gen.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        gen.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
        return gen.generate(ca.getPrivate()).getEncoded();
    }

    /**
     * A v2 CRL of the test CA with a CRL number and one entry revoked for key compromise.
     */
    public static byte[] crl(PrivateKey caKey, BigInteger revokedSerial) throws Exception
    {
        X509V2CRLGenerator gen = new X509V2CRLGenerator();
        gen.setIssuerDN(new X500Principal(CA_DN));
        gen.setThisUpdate(new Date(System.currentTimeMillis() - DAY));
        gen.setNextUpdate(new Date(System.currentTimeMillis() + 7 * DAY));
        gen.setSignatureAlgorithm("SHA256withRSA");
        gen.addCRLEntry(revokedSerial, new Date(System.currentTimeMillis() - DAY), CRLReason.keyCompromise);
        gen.addExtension(Extension.cRLNumber, false, new CRLNumber(BigInteger.valueOf(7)));
        return gen.generate(caKey).getEncoded();
    }
}
