package com.lordara.inisafesigneb;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.pki.util.Base64Util;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigInteger;
import java.security.KeyPair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class INISAFESignEBTest
{
    private static final byte[] TEXT = "transfer 10000 KRW to 123-456".getBytes();
    private static X509CertImpl cert;
    private static byte[] signPri;

    @BeforeClass
    public static void makeSigner() throws Exception
    {
        LordaraProvider.addAsProvider();
        KeyPair ca = TestPki.rsaKeyPair();
        KeyPair user = TestPki.rsaKeyPair();
        cert = new X509CertImpl(TestPki.userCert(user.getPublic(), ca.getPrivate(), BigInteger.TEN));
        signPri = INIHandlerKeyPair.getEncryptedPrivateKey(user.getPrivate(), "qwer1234!");
    }

    @Test
    public void signsAndVerifies() throws Exception
    {
        INISAFESignEB eb = new INISAFESignEB();
        byte[] signed = eb.sign(cert, signPri, "qwer1234!", TEXT, true);

        assertTrue(eb.verify(signed));
        assertArrayEquals(TEXT, INISAFESignEB.pkcs7Manager.getData().getBytes());
    }

    @Test
    public void alteredTextOrWrongPasswordFails() throws Exception
    {
        INISAFESignEB eb = new INISAFESignEB();
        byte[] signed = eb.sign(cert, signPri, "qwer1234!", TEXT, false);
        signed[indexOf(signed, TEXT)] ^= 1;

        assertFalse(eb.verify(Base64Util.encode(signed)));
        assertNull(eb.sign(cert, signPri, "qwer1235!", TEXT, true));
    }

    private static int indexOf(byte[] data, byte[] part)
    {
        outer:
        for (int i = 0; i + part.length <= data.length; i++)
        {
            for (int j = 0; j < part.length; j++)
                if (data[i + j] != part[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
