package com.lordara.x509;

import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.Name;
import com.lordara.pkcs.pkcs7.ContentInfo;
import com.lordara.pkcs.pkcs7.SignedData;
import com.lordara.pki.util.Base64Util;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.extensions.CRLDistPoints;
import com.lordara.x509.extensions.CertificatePolicies;
import com.lordara.x509.extensions.DistPoint;
import com.lordara.x509.extensions.KeyUsage;
import com.lordara.x509.extensions.PolicyInfo;
import com.lordara.x509.extensions.SubjectAltName;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class X509CertImplTest
{
    private static KeyPair ca;
    private static KeyPair user;
    private static byte[] encoded;

    @BeforeClass
    public static void makeCertificate() throws Exception
    {
        ca = TestPki.rsaKeyPair();
        user = TestPki.rsaKeyPair();
        encoded = TestPki.userCert(user.getPublic(), ca.getPrivate(), BigInteger.valueOf(0x1234));
    }

    @Test
    public void parsesEncodesAndReadsExtensions() throws Exception
    {
        X509CertImpl cert = new X509CertImpl(encoded);

        assertEquals(3, cert.getVersion());
        assertEquals(BigInteger.valueOf(0x1234), cert.getSerialNumber());
        assertEquals(new Name(TestPki.CA_DN), cert.getIssuerDN());
        assertEquals(new Name(TestPki.USER_DN), cert.getSubjectName());
        assertFalse(cert.isSelfSigned());
        assertArrayEquals(user.getPublic().getEncoded(), cert.getPublicKey().getEncoded());
        assertArrayEquals(encoded, cert.getEncoded());
        cert.checkValidity();

        boolean[] usage = cert.getKeyUsage();
        assertTrue(usage[0] && usage[1] && !usage[2]);
        assertEquals(-1, cert.getBasicConstraints());
        assertTrue(cert.getCriticalExtensionOIDs().contains("2.5.29.15"));

        SubjectAltName san = cert.getSubjectAltName();
        assertEquals(1, san.size());
        assertEquals("user.example", san.elementAt(0).getGeneralNameInterface().toString());

        CertificatePolicies policies = new CertificatePolicies(cert.getExtensionValue(CertificatePolicies.OID));
        PolicyInfo policy = (PolicyInfo) policies.elements().nextElement();
        assertEquals(TestPki.POLICY_OID, policy.getPolicyID().get());
        assertTrue(policy.toString().contains(TestPki.CPS_URI));

        CRLDistPoints dps = new CRLDistPoints(cert.getExtensionValue(CRLDistPoints.OID));
        DistPoint dp = (DistPoint) dps.elements().nextElement();
        assertEquals(GeneralName.class, dp.getFullName().elementAt(0).getClass());
        assertTrue(dp.getFullName().elementAt(0).toString().contains(TestPki.CRL_URI));
        assertTrue(dp.isAReason(1));
        assertNull(cert.getExtensionValue("2.5.29.30"));
    }

    @Test
    public void keyUsageReadsTheBitsOfItsSecondOctet() throws Exception
    {
        // keyAgreement and decipherOnly: BIT STRING 03 03 07 08 80.
        byte[] value = new org.spongycastle.asn1.x509.KeyUsage(org.spongycastle.asn1.x509.KeyUsage.keyAgreement
                | org.spongycastle.asn1.x509.KeyUsage.decipherOnly).getEncoded();
        boolean[] usage = new KeyUsage(value).getBooleanArray();
        assertTrue(usage[4] && usage[8] && !usage[0]);
    }

    @Test
    public void nameConstraintsPermitAndExcludeAddressesBySubnet() throws Exception
    {
        com.lordara.x509.extensions.NameConstraints nc = new com.lordara.x509.extensions.NameConstraints();
        nc.addPermittedSubTree(new GeneralName(new com.lordara.asn1.useful.IPAddressName("10.0.0.0/255.0.0.0")), 0);
        nc.addExcludedSubTree(new GeneralName(new com.lordara.asn1.useful.IPAddressName("10.9.0.0/255.255.0.0")), 0);
        assertTrue(nc.verify(new com.lordara.asn1.useful.IPAddressName("10.1.2.3")));
        assertFalse(nc.verify(new com.lordara.asn1.useful.IPAddressName("10.9.1.1")));
    }

    @Test
    public void verifiesWithTheIssuerKeyOnly() throws Exception
    {
        X509CertImpl cert = new X509CertImpl(encoded);
        cert.verify(ca.getPublic(), (String) null);
        try
        {
            cert.verify(user.getPublic(), (String) null);
            fail("verified with the wrong key");
        }
        catch (SignatureException expected)
        {
        }
    }

    @Test
    public void rejectsTamperedAndOutdatedCertificates() throws Exception
    {
        byte[] tampered = encoded.clone();
        // Flip a byte inside the subject name; the signature no longer matches.
        int at = indexOf(tampered, "Gildong".getBytes("US-ASCII"));
        tampered[at] ^= 0x01;
        try
        {
            new X509CertImpl(tampered).verify(ca.getPublic(), (String) null);
            fail("tampered certificate verified");
        }
        catch (SignatureException expected)
        {
        }
        try
        {
            new X509CertImpl(Arrays.copyOf(encoded, encoded.length - 10));
            fail("truncated certificate parsed");
        }
        catch (CertificateException expected)
        {
        }
        try
        {
            new X509CertImpl(encoded).checkValidity(new Date(System.currentTimeMillis() + 400 * TestPki.DAY));
            fail("expired certificate accepted");
        }
        catch (CertificateExpiredException expected)
        {
        }
    }

    @Test
    public void certificatesListRoundTrips() throws Exception
    {
        Certificates list = new Certificates();
        list.add(new X509CertImpl(encoded));
        DEREncoder enc = new DEREncoder();
        list.encode(enc);
        Certificates back = new Certificates();
        back.decode(new DERDecoder(enc.toByteArray()));
        assertEquals(1, back.size());
        assertArrayEquals(encoded, back.getCertificates()[0].getEncoded());
    }

    @Test
    public void certificateFactoryReadsDerPemAndPkcs7() throws Exception
    {
        LordaraProvider.addAsProvider();
        CertificateFactory cf = CertificateFactory.getInstance("X.509", "Lordara");
        assertArrayEquals(encoded, cf.generateCertificate(new ByteArrayInputStream(encoded)).getEncoded());

        String pem = "-----BEGIN CERTIFICATE-----\n"
                + new String(Base64Util.encode(encoded)) + "-----END CERTIFICATE-----\n";
        assertArrayEquals(encoded, cf.generateCertificate(new ByteArrayInputStream(pem.getBytes())).getEncoded());

        SignedData bundle = new SignedData();
        bundle.setContent(new byte[0]);
        bundle.addCertificate(new X509CertImpl(encoded));
        ContentInfo info = new ContentInfo();
        info.setContent(bundle);
        DEREncoder enc = new DEREncoder();
        info.encode(enc);
        Collection certs = cf.generateCertificates(new ByteArrayInputStream(enc.toByteArray()));
        assertEquals(1, certs.size());
        assertArrayEquals(encoded, ((X509CertImpl) certs.iterator().next()).getEncoded());
    }

    private static int indexOf(byte[] data, byte[] part)
    {
        for (int i = 0; i + part.length <= data.length; i++)
        {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part))
                return i;
        }
        throw new IllegalArgumentException("not found");
    }
}
