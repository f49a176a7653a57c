package com.lordara.inisafesigneb;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.pki.util.Base64Util;
import com.lordara.pki.util.Hex;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import org.apache.log4j.LogManager;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

    @Test
    public void theSigningLogHoldsNoKeyBytes() throws Exception
    {
        File log = File.createTempFile("INISAFESignEB", ".log");
        File conf = File.createTempFile("INISAFESignAPI", ".properties");
        log.deleteOnExit();
        conf.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(conf))
        {
            out.write(("log4j.rootLogger=INFO, F\n"
                    + "log4j.appender.F=org.apache.log4j.FileAppender\n"
                    + "log4j.appender.F.File=" + log.getPath().replace('\\', '/') + "\n"
                    + "log4j.appender.F.layout=org.apache.log4j.SimpleLayout\n").getBytes("ISO-8859-1"));
        }
        try
        {
            INISAFESignEB eb = new INISAFESignEB(conf.getPath());
            assertNotNull(eb.sign(cert, signPri, "qwer1234!", TEXT, true));
        }
        finally
        {
            LogManager.resetConfiguration();
        }
        String logged = new String(Files.readAllBytes(log.toPath()), "ISO-8859-1");
        assertTrue(logged.contains("Cert=["));
        assertFalse(logged.contains(Hex.dumpHex(signPri)));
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
