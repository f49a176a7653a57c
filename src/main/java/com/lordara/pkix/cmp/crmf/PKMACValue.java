package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.AlgorithmID;

/**
 * A MAC over the public key of a request, computed with a key from a shared secret.
 * <pre>
 * PKMACValue ::= SEQUENCE {
 *     algId  AlgorithmIdentifier,
 *     value  BIT STRING }
 * </pre>
 */
public class PKMACValue extends ASN1Object
{
    private AlgorithmID algId;
    private ASN1BitString value;

    public PKMACValue()
    {
        algId = new AlgorithmID();
        value = new ASN1BitString();
    }

    public PKMACValue(AlgorithmID algId, byte[] value)
    {
        this.algId = algId;
        this.value = new ASN1BitString(0, value);
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        algId.decode(dec);
        value = dec.decodeBitString();
        dec.endOf(seq);
        modified = true;
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        algId.encode(enc);
        enc.encodeBitString(value);
        enc.endOf(seq);
    }
}
