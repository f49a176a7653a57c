package com.lordara.pkix.cmp;

import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.provider.pkix.LordaraPKIXProvider;

import org.junit.Test;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The password-based MAC protection of a CMP message (RFC 4210 PasswordBasedMac), as a CA
 * checks it with the reference number's secret, and the hash that a decryption challenge's
 * witness is made with.
 */
public class PKIMessageProtectionTest
{
    @Test
    public void macProtectionChecksTheSecretAndTheContent() throws Exception
    {
        if (Security.getProvider(LordaraPKIXProvider.NAME) == null)
            Security.addProvider(new LordaraPKIXProvider());
        com.lordara.provider.crypto.LordaraProvider.addAsProvider();
        DEREncoder param = new DEREncoder();
        int seq = param.encodeSequence();
        param.encodeOctetString("salt1234".getBytes());
        new AlgorithmID("SHA1").encode(param);
        param.encodeInteger(500);
        new AlgorithmID("1.3.6.1.5.5.8.1.2").encode(param);
        param.endOf(seq);

        PKIMessage msg = new PKIMessage();
        msg.getHeader().setSenderDN("CN=Hong Gildong,C=KR");
        msg.getHeader().setRecipientDN("CN=Test CA,C=KR");
        msg.setContent(PKIBody.PKICONF, null);
        msg.mac("refnum-authcode".getBytes(), new AlgorithmID("1.2.840.113533.7.66.13", param.toByteArray()));
        byte[] encoded = msg.getEncoded();

        assertTrue(new PKIMessage(encoded).verifyMac("refnum-authcode".getBytes()));
        assertFalse(new PKIMessage(encoded).verifyMac("refnum-authcodf".getBytes()));
        PKIMessage changed = new PKIMessage(encoded);
        changed.getHeader().setSenderDN("CN=Mallory,C=KR");
        assertFalse(changed.verifyMac("refnum-authcode".getBytes()));
    }

    @Test
    public void decryptionChallengeNamesTheHashOfItsWitness() throws Exception
    {
        GeneralName ca = new GeneralName();
        ca.setFromString("dn:CN=Test CA,C=KR");
        POPODecKeyChallContent content = new POPODecKeyChallContent(new SecureRandom(), ca);
        content.setOwf("SHA-256");
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(1024);
        BigInteger rand = content.addChallenge(kpg.generateKeyPair().getPublic());
        DEREncoder enc = new DEREncoder();
        content.encode(enc);

        // the receiver reads the owf and witness of the first challenge
        DERDecoder dec = new DERDecoder(enc.toByteArray());
        dec.decodeSequenceOf();
        dec.decodeSequence();
        AlgorithmID owf = new AlgorithmID();
        owf.decode(dec);
        assertEquals(AlgorithmID.SHA256, owf);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(rand.toByteArray()),
            dec.decodeOctetString());
    }
}
