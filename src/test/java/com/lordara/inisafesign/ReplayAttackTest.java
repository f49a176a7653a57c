package com.lordara.inisafesign;

import com.lordara.core.crypto.INIHandlerKeyPair;
import com.lordara.core.exception.INICoreException;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import org.junit.Test;

import java.math.BigInteger;
import java.security.KeyPair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ReplayAttackTest
{
    @Test
    public void signatureOlderThanTimeDifferenceIsRefused() throws Exception
    {
        LordaraProvider.addAsProvider();
        KeyPair ca = TestPki.rsaKeyPair();
        KeyPair user = TestPki.rsaKeyPair();
        X509CertImpl cert = new X509CertImpl(TestPki.userCert(user.getPublic(), ca.getPrivate(), BigInteger.TEN));
        byte[] signPri = INIHandlerKeyPair.getEncryptedPrivateKey(user.getPrivate(), "qwer1234!");

        INISAFESign sop = new INISAFESign();
        sop.sign(cert, signPri, "qwer1234!", "transfer 10000 KRW to 123-456".getBytes());
        sop.getConfigure().setProperty("ReplayAttackCheck", "1");
        ReplayAttack replayAttack = new ReplayAttack();
        replayAttack.check(sop, null);

        Thread.sleep(50);
        sop.getConfigure().setProperty("TimeDifference", "10");
        try
        {
            replayAttack.check(sop, null);
            fail("a signature older than TimeDifference passed");
        }
        catch (INICoreException e)
        {
            assertEquals("SE_1901", e.getErrorCode());
        }
    }
}
