package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.BERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.core.wrapper.pkcs.pkcs7.PKCS7Manager;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.x509.TestPki;
import com.lordara.x509.X509CertImpl;

import com.lordara.cryptox.spec.PBEKeySpec;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.pkcs.pkcs8.PrivateKeyInfo;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.math.BigInteger;
import java.security.KeyPair;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PKCS7Test
{
    private static final byte[] TEXT = "transfer 10000 KRW to 123-456".getBytes();
    private static KeyPair user;
    private static X509CertImpl cert;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void makeSigner() throws Exception
    {
        LordaraProvider.addAsProvider();
        KeyPair ca = TestPki.rsaKeyPair();
        user = TestPki.rsaKeyPair();
        cert = new X509CertImpl(TestPki.userCert(user.getPublic(), ca.getPrivate(), BigInteger.TEN));
    }

    private static byte[] encode(PKCS7Type content) throws Exception
    {
        ContentInfo info = new ContentInfo();
        info.setContent(content);
        DEREncoder enc = new DEREncoder();
        info.encode(enc);
        return enc.toByteArray();
    }

    private static PKCS7Type decode(byte[] der) throws Exception
    {
        ContentInfo info = new ContentInfo();
        info.decode(new BERDecoder(new ByteArrayInputStream(der)));
        return info.getContent();
    }

    private static byte[] signedMessage() throws Exception
    {
        AlgorithmID sha256 = new AlgorithmID("SHA256");
        SignedData signed = new SignedData();
        signed.addMessageDigestAlgorithm(sha256);
        signed.setContent(TEXT);
        signed.addCertificate(cert);
        SigningSigner signer = new SigningSigner();
        signer.setSigningKey(user.getPrivate(), cert);
        signer.setDigestAlgorithm(sha256);
        signer.setEmptyAuthenticatedAttributes();
        signed.sign(new SigningSigner[] { signer });
        return encode(signed);
    }

    @Test
    public void signsAndVerifiesASignedMessage() throws Exception
    {
        SignedData signed = (SignedData) decode(signedMessage());
        VerifyingSigner[] signers = signed.verify(new PKCS7RSAKey());
        assertEquals(1, signers.length);
        assertTrue(signers[0].getVerifyResult());
        assertEquals(cert.getSerialNumber(), signers[0].getCertificate().getSerialNumber());
        assertArrayEquals(TEXT, ((Data) signed.getContent()).getRawContent());
    }

    @Test
    public void tamperedContentFailsVerification() throws Exception
    {
        byte[] message = signedMessage();
        int at = indexOf(message, "10000".getBytes());
        message[at] = '9';
        SignedData signed = (SignedData) decode(message);
        assertFalse(signed.verify(new PKCS7RSAKey())[0].getVerifyResult());
    }

    private static EnvelopedData sealed() throws Exception
    {
        Sealer sealer = new Sealer();
        sealer.setKeyEncryptionAlgorithm(new AlgorithmID("RSA"));
        sealer.setCertificate(cert);
        EnvelopedData envelope = new EnvelopedData();
        envelope.setContent(new Data(TEXT));
        SecretKey key = KeyGenerator.getInstance("SEED", "Lordara").generateKey();
        envelope.seal(new AlgorithmID("SEEDcbc"), key, new Sealer[] { sealer });
        return envelope;
    }

    @Test
    public void envelopesAndOpensForTheRecipientOnly() throws Exception
    {
        EnvelopedData envelope = sealed();
        assertEquals(-1, indexOf(envelope.getEncryptedContentInfo().getEncryptedContent(), "10000".getBytes()));
        envelope.open(new PKCS7RSAKey(user.getPrivate(), cert));
        assertArrayEquals(TEXT, ((Data) envelope.getContent()).getRawContent());

        KeyPair other = TestPki.rsaKeyPair();
        X509CertImpl otherCert = new X509CertImpl(TestPki.userCert(other.getPublic(), other.getPrivate(), BigInteger.ONE));
        try
        {
            sealed().open(new PKCS7RSAKey(other.getPrivate(), otherCert));
            fail("opened without the recipient's key");
        }
        catch (PKCS7Exception expected)
        {
        }
    }

    @Test
    public void anEnvelopeSealedUnderAGivenKeyAndIvOpensWithTheIvItCarries() throws Exception
    {
        AlgorithmID seedCbc = new AlgorithmID("SEEDcbc");
        DEREncoder iv = new DEREncoder();
        iv.encodeOctetString(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 });
        seedCbc.setParameter(iv.toByteArray());
        Sealer sealer = new Sealer();
        sealer.setKeyEncryptionAlgorithm(new AlgorithmID("RSA"));
        sealer.setCertificate(cert);
        EnvelopedData envelope = new EnvelopedData();
        envelope.setContent(new Data(TEXT));
        envelope.seal(seedCbc, KeyGenerator.getInstance("SEED", "Lordara").generateKey(), new Sealer[] { sealer });

        EnvelopedData read = (EnvelopedData) decode(encode(envelope));
        read.open(new PKCS7RSAKey(user.getPrivate(), cert));
        assertArrayEquals(TEXT, ((Data) read.getContent()).getRawContent());
    }

    @Test
    public void anEnvelopeSealedWithSEEDcbcIsReadBackAndOpened() throws Exception
    {
        Sealer sealer = new Sealer();
        sealer.setKeyEncryptionAlgorithm(new AlgorithmID("RSA"));
        sealer.setCertificate(cert);
        EnvelopedData envelope = new EnvelopedData();
        envelope.setContent(new Data(TEXT));
        envelope.seal(new AlgorithmID("SEEDcbc"), new Sealer[] { sealer });

        // the recipient's NPKI files: signPri.key under a password, signCert.der
        DEREncoder params = new DEREncoder();
        int seq = params.encodeSequence();
        params.encodeOctetString(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
        params.encodeInteger(2048);
        params.endOf(seq);
        File key = tmp.newFile("signPri.key");
        Files.write(key.toPath(), new EncryptedPrivateKeyInfo(new PrivateKeyInfo(user.getPrivate()),
                new PBEKeySpec("qwer1234!".toCharArray()),
                new AlgorithmID("1.2.410.200004.1.15", params.toByteArray())).getEncoded());
        File der = tmp.newFile("signCert.der");
        Files.write(der.toPath(), cert.getEncoded());

        EnvelopedData read = (EnvelopedData) decode(encode(envelope));
        read.open(new PKCS7RSAKey(key.getPath(), "qwer1234!", der.getPath()));
        assertArrayEquals(TEXT, ((Data) read.getContent()).getRawContent());
    }

    @Test
    public void anEnvelopeWithNoOaepDigestWrapsItsKeyWithPkcs1v15() throws Exception
    {
        // as XSafeSign.pkcs7_envelop_encrypt makes it
        byte[] der = new PKCS7Manager().envelop_encrypt(TEXT, cert, null, null);
        RecipientInfo recipient = (RecipientInfo) ((EnvelopedData) decode(der)).getRecipientInfos().get(0);
        javax.crypto.Cipher pkcs1 = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
        pkcs1.init(javax.crypto.Cipher.DECRYPT_MODE, user.getPrivate());
        assertEquals(16, pkcs1.doFinal(recipient.getEncryptedKey()).length);
        assertArrayEquals(TEXT, new PKCS7Manager().envelop_decrypt(der, cert, user.getPrivate(), null));
    }

    @Test
    public void anEnvelopeOpenedWithAnotherKeyGivesNoData() throws Exception
    {
        byte[] der = new PKCS7Manager().envelop_encrypt(TEXT, cert, null, null);
        KeyPair other = TestPki.rsaKeyPair();
        X509CertImpl otherCert = new X509CertImpl(TestPki.userCert(other.getPublic(), other.getPrivate(), BigInteger.ONE));
        assertNull(new PKCS7Manager().envelop_decrypt(der, otherCert, other.getPrivate(), null));
    }

    @Test
    public void anEnvelopeOfBinaryDataOpensToTheSameBytes() throws Exception
    {
        byte[] binary = { 0, 1, (byte) 0x80, (byte) 0xc3, (byte) 0xff, 0x7f, (byte) 0xfe, 0 };
        byte[] der = new PKCS7Manager().envelop_encrypt(binary, cert, null, null);
        assertArrayEquals(binary, new PKCS7Manager().envelop_decrypt(der, cert, user.getPrivate(), null));
    }

    @Test
    public void signingWithCertificateBytesKeepsTheRequestedHash() throws Exception
    {
        DEREncoder params = new DEREncoder();
        int seq = params.encodeSequence();
        params.encodeOctetString(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
        params.encodeInteger(2048);
        params.endOf(seq);
        byte[] key = new EncryptedPrivateKeyInfo(new PrivateKeyInfo(user.getPrivate()),
                new PBEKeySpec("qwer1234!".toCharArray()),
                new AlgorithmID("1.2.410.200004.1.15", params.toByteArray())).getEncoded();
        byte[] der = new PKCS7Manager().sign(cert.getEncoded(), key, "qwer1234!", TEXT, "SHA256", "RSA15");
        VerifyingSigner signer = ((SignedData) decode(der)).verify(new PKCS7RSAKey())[0];
        assertTrue(signer.getVerifyResult());
        assertEquals("SHA256", signer.getDigestAlgorithm().getAlgName());
    }

    @Test
    public void theFacadeReturnsASignedDataThatVerifies() throws Exception
    {
        SignedData signed = (SignedData) decode(PKCS7Facade.getInstance().createSignedData(cert, user.getPrivate(), TEXT));
        assertTrue(signed.verify(new PKCS7RSAKey(user.getPrivate(), cert))[0].getVerifyResult());
        assertArrayEquals(TEXT, ((Data) signed.getContent()).getRawContent());
    }

    @Test
    public void aSignedAndEnvelopedMessageWithAttributesAndAnIvOpensAndVerifies() throws Exception
    {
        AlgorithmID seedCbc = new AlgorithmID("SEEDcbc");
        DEREncoder iv = new DEREncoder();
        iv.encodeOctetString(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 });
        seedCbc.setParameter(iv.toByteArray());
        SigningSigner signer = new SigningSigner();
        signer.setSigningKey(user.getPrivate(), cert);
        signer.setDigestAlgorithm(new AlgorithmID("SHA1"));
        signer.setEmptyAuthenticatedAttributes();
        Sealer sealer = new Sealer();
        sealer.setKeyEncryptionAlgorithm(new AlgorithmID("RSA"));
        sealer.setCertificate(cert);
        SignedAndEnvelopedData message = new SignedAndEnvelopedData();
        message.addMessageDigestAlgorithm(new AlgorithmID("SHA1"));
        message.setContent(new Data(TEXT));
        message.signAndSeal(new SigningSigner[] { signer }, seedCbc, new Sealer[] { sealer });

        SignedAndEnvelopedData read = (SignedAndEnvelopedData) decode(encode(message));
        PKCS7RSAKey key = new PKCS7RSAKey(user.getPrivate(), cert);
        assertTrue(read.openAndVerify(null, key, key)[0].getVerifyResult());
        assertArrayEquals(TEXT, ((Data) read.getContent()).getRawContent());
    }

    static int indexOf(byte[] data, byte[] part)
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
