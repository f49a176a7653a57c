package com.lordara.pki.pkcs12;

import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PKCS12Test
{
    @Test
    public void storesAndLoadsKeyPairsWithThePasswordOnly() throws Exception
    {
        LordaraProvider.addAsProvider();
        KeyPair ca = TestPki.rsaKeyPair();
        KeyPair user = TestPki.rsaKeyPair();
        X509CertImpl cert = new X509CertImpl(TestPki.userCert(user.getPublic(), ca.getPrivate(), BigInteger.ONE));

        PKCS12 out = new PKCS12();
        out.addKeyPair("sign", user.getPrivate(), cert);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        out.store("a1b2c3d4!".toCharArray(), file);

        PKCS12 in = new PKCS12();
        assertTrue(in.load("a1b2c3d4!".toCharArray(), new ByteArrayInputStream(file.toByteArray())));
        Enumeration pairs = in.getKeyPairs();
        CertificateAndPrivateKey pair = (CertificateAndPrivateKey) pairs.nextElement();
        assertFalse(pairs.hasMoreElements());
        assertEquals("sign", pair.getAlias());
        assertArrayEquals(cert.getEncoded(), ((X509Certificate) pair.getCertificate()).getEncoded());
        assertArrayEquals(user.getPrivate().getEncoded(), pair.getPrivateKey().getEncoded());

        PKCS12 wrong = new PKCS12();
        assertFalse(wrong.load("wrong-pass".toCharArray(), new ByteArrayInputStream(file.toByteArray())));
        assertFalse(wrong.getKeyPairs().hasMoreElements());
    }
}
