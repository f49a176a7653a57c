package com.lordara.x509;

import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Name;
import com.lordara.x509.extensions.CRLNumber;
import com.lordara.x509.extensions.CRLReason;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.cert.CRLException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class X509CRLImplTest
{
    private static KeyPair ca;
    private static byte[] encoded;
    private static X509CertImpl revoked;
    private static X509CertImpl valid;

    @BeforeClass
    public static void makeCRL() throws Exception
    {
        ca = TestPki.rsaKeyPair();
        KeyPair user = TestPki.rsaKeyPair();
        revoked = new X509CertImpl(TestPki.userCert(user.getPublic(), ca.getPrivate(), BigInteger.valueOf(5)));
        valid = new X509CertImpl(TestPki.userCert(user.getPublic(), ca.getPrivate(), BigInteger.valueOf(6)));
        encoded = TestPki.crl(ca.getPrivate(), BigInteger.valueOf(5));
    }

    @Test
    public void parsesEncodesAndReadsExtensions() throws Exception
    {
        X509CRLImpl crl = new X509CRLImpl(encoded);
        assertEquals(2, crl.getVersion());
        assertEquals(new Name(TestPki.CA_DN), crl.getIssuerDN());
        assertTrue(crl.getNextUpdate().after(crl.getThisUpdate()));
        assertArrayEquals(encoded, crl.getEncoded());
        assertEquals(BigInteger.valueOf(7), new CRLNumber(crl.getExtensionValue(CRLNumber.OID)).getCRLNumber());

        X509CRLEntry entry = crl.getRevokedCertificate(BigInteger.valueOf(5));
        assertEquals(1, new CRLReason(entry.getExtensionValue(CRLReason.OID)).getCRLReason());
        assertNull(crl.getRevokedCertificate(BigInteger.valueOf(6)));
        assertTrue(crl.isRevoked(revoked));
        assertFalse(crl.isRevoked(valid));
        assertTrue(crl.toString().contains("Revocation Date"));
    }

    @Test
    public void verifiesTheSignatureAndRejectsATamperedCRL() throws Exception
    {
        new X509CRLImpl(encoded).verify(ca.getPublic(), (String) null);
        byte[] tampered = encoded.clone();
        // The last octet of the revoked serial number (5) inside the signed part.
        int at = indexOfSerial(tampered);
        tampered[at] = 9;
        try
        {
            new X509CRLImpl(tampered).verify(ca.getPublic(), (String) null);
            fail("tampered CRL verified");
        }
        catch (CRLException expected)
        {
        }
    }

    @Test
    public void signingADecodedCRLAgainGivesTheNewSignatureAndAlgorithm() throws Exception
    {
        X509CRLImpl crl = new X509CRLImpl(encoded);
        crl.sign(ca.getPrivate(), new AlgorithmID("1.2.840.113549.1.1.5"), (String) null);
        // The platform refuses a CRL whose inner and outer algorithms differ.
        X509CRL back = (X509CRL) CertificateFactory.getInstance("X.509")
                .generateCRL(new ByteArrayInputStream(crl.getEncoded()));
        assertEquals("1.2.840.113549.1.1.5", back.getSigAlgOID());
        back.verify(ca.getPublic());
    }

    /** Finds the revoked entry's serial INTEGER 02 01 05 and returns the index of its value. */
    private static int indexOfSerial(byte[] crl)
    {
        for (int i = 0; i + 2 < crl.length; i++)
            if (crl[i] == 0x02 && crl[i + 1] == 0x01 && crl[i + 2] == 0x05)
                return i + 2;
        throw new IllegalArgumentException("serial not found");
    }
}
