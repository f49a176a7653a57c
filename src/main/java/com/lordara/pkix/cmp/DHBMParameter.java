package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.AlgorithmID;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Parameters of the Diffie-Hellman based MAC protection of a PKIMessage.
 * <pre>
 * DHBMParameter ::= SEQUENCE {
 *     owf                 AlgorithmIdentifier,
 *     mac                 AlgorithmIdentifier }
 * </pre>
 */
public class DHBMParameter implements ASN1Type, AlgorithmParameterSpec
{
    private AlgorithmID owf;
    private AlgorithmID mac;

    public DHBMParameter(byte[] encoded) throws ASN1Exception
    {
        owf = new AlgorithmID();
        mac = new AlgorithmID();
        decode(new DERDecoder(encoded));
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        owf.decode(dec);
        mac.decode(dec);
        dec.endOf(seq);
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        owf.encode(enc);
        mac.encode(enc);
        enc.endOf(seq);
    }
}
