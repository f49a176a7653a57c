package com.lordara.pkcs.pkcs7;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.IssuerAndSerialNumber;

/**
 * <pre>
 * RecipientInfo ::= SEQUENCE {
 *     version Version,
 *     issuerAndSerialNumber IssuerAndSerialNumber,
 *     keyEncryptionAlgorithm KeyEncryptionAlgorithmIdentifier,
 *     encryptedKey EncryptedKey }
 * </pre>
 * The content-encryption key, once decrypted, is kept as the raw key.
 */
public class RecipientInfo implements ASN1Type
{
    private int version = 0;
    private IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber();
    private AlgorithmID keyEncryptionAlgorithm = new AlgorithmID();
    private byte[] encryptedKey = new byte[0];
    private byte[] rawKey = null;

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        version = dec.decodeIntegerAsInt();
        issuerAndSerialNumber.decode(dec);
        keyEncryptionAlgorithm.decode(dec);
        encryptedKey = dec.decodeOctetString();
        dec.endOf(seq);
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        enc.encodeInteger(version);
        issuerAndSerialNumber.encode(enc);
        keyEncryptionAlgorithm.encode(enc);
        enc.encodeOctetString(encryptedKey);
        enc.endOf(seq);
    }

    public byte[] getEncryptedKey()
    {
        return encryptedKey;
    }

    public IssuerAndSerialNumber getIssuerAndSerialNumber()
    {
        return issuerAndSerialNumber;
    }

    public AlgorithmID getKeyEncryptionAlgorithm()
    {
        return keyEncryptionAlgorithm;
    }

    public byte[] getRawKey()
    {
        return rawKey;
    }

    public void setEncryptedKey(byte[] encryptedKey)
    {
        this.encryptedKey = encryptedKey;
    }

    public void setIssuerAndSerialNumber(IssuerAndSerialNumber ias)
    {
        issuerAndSerialNumber = ias;
    }

    public void setKeyEncryptionAlgorithm(AlgorithmID algorithm)
    {
        keyEncryptionAlgorithm = algorithm;
    }

    public void setRawKey(byte[] rawKey)
    {
        this.rawKey = rawKey;
    }
}
