package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Parameters of the password-based MAC protection of a PKIMessage.
 * <pre>
 * PBMParameter ::= SEQUENCE {
 *     salt                OCTET STRING,
 *     owf                 AlgorithmIdentifier,
 *     iterationCount      INTEGER,
 *     mac                 AlgorithmIdentifier }
 * </pre>
 */
public class PBMParameter implements ASN1Type, AlgorithmParameterSpec
{
    private byte[] salt;
    private AlgorithmID owf;
    private int count;
    private AlgorithmID mac;

    public PBMParameter()
    {
        salt = new byte[0];
        owf = new AlgorithmID();
        count = 0;
        mac = new AlgorithmID();
    }

    public PBMParameter(byte[] encoded) throws ASN1Exception
    {
        this();
        decode(new DERDecoder(encoded));
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        salt = dec.decodeOctetString();
        owf.decode(dec);
        count = dec.decodeIntegerAsInt();
        mac.decode(dec);
        dec.endOf(seq);
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        enc.encodeOctetString(salt);
        owf.encode(enc);
        enc.encodeInteger(count);
        mac.encode(enc);
        enc.endOf(seq);
    }

    /**
     * Sets the fixed parameters of the ETRI password-based MAC: salt "aaaaabbbbb",
     * SHA-1, two iterations and DES-MAC.
     */
    public void setETRIParam()
    {
        salt = "aaaaabbbbb".getBytes();
        owf = new AlgorithmID("1.3.14.3.2.26");
        count = 2;
        mac = new AlgorithmID("1.3.14.3.2.10");
    }

    public int getCount()
    {
        return count;
    }

    /**
     * Returns the MAC algorithm as a dotted OID.
     */
    public String getMACAlg()
    {
        return mac.getAlg();
    }

    public String getMACAlgName()
    {
        return mac.getAlgName();
    }

    public String getOWFAlgName()
    {
        return owf.getAlgName();
    }

    public byte[] getSalt()
    {
        return salt;
    }
}
