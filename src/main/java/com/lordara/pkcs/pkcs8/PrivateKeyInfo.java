package com.lordara.pkcs.pkcs8;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Attribute;
import com.lordara.asn1.useful.Attributes;

import java.security.PrivateKey;

/**
 * PKCS#8 private key information.
 * <pre>
 * PrivateKeyInfo ::= SEQUENCE {
 *     version                   Version,
 *     privateKeyAlgorithm       PrivateKeyAlgorithmIdentifier,
 *     privateKey                PrivateKey,
 *     attributes           [0]  IMPLICIT Attributes OPTIONAL }
 *
 * PrivateKey ::= OCTET STRING
 * </pre>
 */
public class PrivateKeyInfo extends ASN1Object
{
    private int version;
    private AlgorithmID privateKeyAlgorithm;
    private byte[] privateKey;
    private Attributes attributes;

    public PrivateKeyInfo()
    {
        version = 0;
        privateKeyAlgorithm = new AlgorithmID();
        privateKey = new byte[0];
        attributes = null;
    }

    public PrivateKeyInfo(byte[] encoded) throws ASN1Exception
    {
        this();
        decode(new DERDecoder(encoded));
        this.encoded = encoded.clone();
        modified = false;
    }

    /**
     * Reads the PKCS#8 encoding of the key.
     */
    public PrivateKeyInfo(PrivateKey key) throws ASN1Exception
    {
        this(key.getEncoded());
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        version = dec.decodeIntegerAsInt();
        privateKeyAlgorithm = new AlgorithmID();
        privateKeyAlgorithm.decode(dec);
        privateKey = dec.decodeOctetString();
        attributes = null;
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(0)))
        {
            attributes = new Attributes();
            dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
            attributes.decode(dec);
        }
        dec.endOf(seq);
        modified = true;
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        enc.encodeInteger(version);
        privateKeyAlgorithm.encode(enc);
        enc.encodeOctetString(privateKey);
        if (attributes != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeExplicitTag(0));
            attributes.encode(enc);
        }
        enc.endOf(seq);
    }

    /**
     * Returns the key algorithm as a dotted OID.
     */
    public String getAlgorithm()
    {
        return privateKeyAlgorithm.getAlg();
    }

    /**
     * Returns the attribute with the given name or OID, or null.
     */
    public Attribute getAttribute(String name)
    {
        return (attributes == null) ? null : attributes.get(name);
    }

    /**
     * Returns the encoded algorithm parameters, or null.
     */
    public byte[] getParameters()
    {
        return privateKeyAlgorithm.getParameter();
    }

    /**
     * Returns the content of the privateKey OCTET STRING.
     */
    public byte[] getPrivateKey()
    {
        return privateKey;
    }

    public void addAttribute(Attribute attribute)
    {
        if (attributes == null) attributes = new Attributes();
        attributes.add(attribute);
        modified = true;
    }

    public void setPrivateKey(byte[] key)
    {
        privateKey = key;
        modified = true;
    }

    public void setPrivateKeyAlgorithm(AlgorithmID algorithm)
    {
        privateKeyAlgorithm = algorithm;
        modified = true;
    }
}
