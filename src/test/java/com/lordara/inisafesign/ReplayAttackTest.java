package com.lordara.inisafesign;

import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.core.exception.INICoreException;
import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;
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
        DEREncoder params = new DEREncoder();
        int seq = params.encodeSequence();
        params.encodeOctetString(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
        params.encodeInteger(2048);
        params.endOf(seq);
        byte[] signPri = new EncryptedPrivateKeyInfo(new PrivateKeyInfo(user.getPrivate()),
                new PBEKeySpec("qwer1234!".toCharArray()),
                new AlgorithmID("1.2.410.200004.1.15", params.toByteArray())).getEncoded();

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
