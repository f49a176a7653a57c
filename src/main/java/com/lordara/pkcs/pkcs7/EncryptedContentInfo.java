package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.cryptox.Cipher;
import com.lordara.cryptox.spec.IvParameterSpec;

import java.security.Key;

/**
 * <pre>
 * EncryptedContentInfo ::= SEQUENCE {
 *     contentType ContentType,
 *     contentEncryptionAlgorithm ContentEncryptionAlgorithmIdentifier,
 *     encryptedContent [0] IMPLICIT EncryptedContent OPTIONAL }
 * </pre>
 * The content cipher is the provider's cipher named by the algorithm, e.g.
 * "SEEDcbc"; its IV is the OCTET STRING held as the algorithm parameter unless
 * one is given. What is encrypted is the contents octets of the content's
 * encoding; decryption gives them back under the content's tag (OCTET STRING for
 * data, SEQUENCE for the other types), so the content can be decoded again.
 */
public class EncryptedContentInfo implements ASN1Type
{
    private ASN1OID contentType;
    private AlgorithmID contentEncryptionAlgorithm;
    private byte[] encryptedContent;

    public EncryptedContentInfo()
    {
        contentType = (ASN1OID) PKCS7Factory.data.clone();
        contentEncryptionAlgorithm = new AlgorithmID();
        encryptedContent = null;
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        contentType = dec.decodeObjectIdentifier();
        contentEncryptionAlgorithm.decode(dec);
        encryptedContent = null;
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(0)))
        {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
            encryptedContent = dec.decodeOctetString();
        }
        dec.endOf(seq);
    }

    public byte[] decrypt(Cipher cipher) throws Exception
    {
        return withContentTag(cipher.doFinal(encryptedContent));
    }

    public byte[] decrypt(Key key) throws Exception
    {
        return decrypt(key, parameterIV());
    }

    public byte[] decrypt(Key key, IvParameterSpec iv) throws Exception
    {
        Cipher cipher = Cipher.getInstance(contentEncryptionAlgorithm.getAlgName(), "Lordara");
        if (iv == null)
            cipher.init(Cipher.DECRYPT_MODE, key);
        else
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return withContentTag(cipher.doFinal(encryptedContent));
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        enc.encodeObjectIdentifier(contentType);
        contentEncryptionAlgorithm.encode(enc);
        if (encryptedContent != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
            enc.encodeOctetString(encryptedContent);
        }
        enc.endOf(seq);
    }

    /**
     * The cipher must already be initialised for encryption.
     */
    public void encrypt(Cipher cipher, byte[] data) throws Exception
    {
        encryptedContent = cipher.doFinal(data);
    }

    public void encrypt(Key key, byte[] data) throws Exception
    {
        encrypt(key, parameterIV(), data, 0, data.length);
    }

    public void encrypt(Key key, byte[] data, int offset, int length) throws Exception
    {
        encrypt(key, parameterIV(), data, offset, length);
    }

    public void encrypt(Key key, IvParameterSpec iv, byte[] data) throws Exception
    {
        encrypt(key, iv, data, 0, data.length);
    }

    private void encrypt(Key key, IvParameterSpec iv, byte[] data, int offset, int length) throws Exception
    {
        Cipher cipher = Cipher.getInstance(contentEncryptionAlgorithm.getAlgName(), "Lordara");
        if (iv == null)
            cipher.init(Cipher.ENCRYPT_MODE, key);
        else
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        encryptedContent = cipher.doFinal(data, offset, length);
    }

    public AlgorithmID getContentEncryptionAlgorithm()
    {
        return contentEncryptionAlgorithm;
    }

    public ASN1OID getContentType()
    {
        return contentType;
    }

    public byte[] getEncryptedContent()
    {
        return encryptedContent;
    }

    /**
     * Returns the IV held as the algorithm parameter, or null when there is none.
     */
    private IvParameterSpec parameterIV() throws ASN1Exception
    {
        byte[] param = contentEncryptionAlgorithm.getParameter();
        if (param == null || param.length == 0)
            return null;
        return new IvParameterSpec(new DERDecoder(param).decodeOctetString());
    }

    /**
     * Puts the tag and DER length of the content type in front of its contents octets.
     */
    private byte[] withContentTag(byte[] contents)
    {
        int tag = PKCS7Factory.data.equals(contentType) ? 0x04 : 0x30;
        int n = contents.length;
        int lenBytes = (n < 0x80) ? 0 : (n < 0x100) ? 1 : (n < 0x10000) ? 2 : (n < 0x1000000) ? 3 : 4;
        byte[] tlv = new byte[2 + lenBytes + n];
        tlv[0] = (byte) tag;
        if (lenBytes == 0)
        {
            tlv[1] = (byte) n;
        }
        else
        {
            tlv[1] = (byte) (0x80 | lenBytes);
            for (int i = 0; i < lenBytes; i++)
                tlv[2 + i] = (byte) (n >>> (8 * (lenBytes - 1 - i)));
        }
        System.arraycopy(contents, 0, tlv, 2 + lenBytes, n);
        return tlv;
    }

    public void setContentEncryptionAlgorithm(AlgorithmID algorithm)
    {
        contentEncryptionAlgorithm = algorithm;
    }

    public void setContentType(ASN1OID type)
    {
        contentType = type;
    }

    public void setEncryptedContent(byte[] content)
    {
        encryptedContent = content;
    }
}
