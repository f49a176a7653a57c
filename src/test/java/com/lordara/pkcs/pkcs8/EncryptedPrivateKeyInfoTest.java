package com.lordara.pkcs.pkcs8;

import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.TestPki;

import org.junit.Test;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;

import javax.crypto.spec.PBEKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * A private key written as an NPKI key file (PKCS#8, SEED-CBC under a password-derived key,
 * OID 1.2.410.200004.1.15) and read back.
 */
public class EncryptedPrivateKeyInfoTest
{
    @Test
    public void writesAndReadsAKeyFileWithThePasswordOnly() throws Exception
    {
        LordaraProvider.addAsProvider();
        KeyPair user = TestPki.rsaKeyPair();
        DEREncoder params = new DEREncoder();
        int seq = params.encodeSequence();
        params.encodeOctetString(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
        params.encodeInteger(2048);
        params.endOf(seq);
        AlgorithmID alg = new AlgorithmID("1.2.410.200004.1.15", params.toByteArray());
        byte[] file = new EncryptedPrivateKeyInfo(new PrivateKeyInfo(user.getPrivate()),
                new PBEKeySpec("qwer1234!".toCharArray()), alg).getEncoded();

        PrivateKey key = new EncryptedPrivateKeyInfo(file).decrypt(new PBEKeySpec("qwer1234!".toCharArray()));
        assertEquals(((RSAPrivateKey) user.getPrivate()).getPrivateExponent(),
                ((RSAPrivateKey) key).getPrivateExponent());
        try
        {
            new EncryptedPrivateKeyInfo(file).decrypt(new PBEKeySpec("qwer1235!".toCharArray()));
            fail("decrypted with a wrong password");
        }
        catch (Exception expected)
        {
            // mostly bad padding; now and then the wrong key's output pads well and the key fails to parse
        }
    }
}
