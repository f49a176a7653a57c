package com.lordara.pkix.cmp.crmf.control;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.GeneralName;

import java.math.BigInteger;

/**
 * Identifies a certificate by its issuer and serial number.
 * <pre>
 * CertId ::= SEQUENCE {
 *     issuer           GeneralName,
 *     serialNumber     INTEGER }
 * </pre>
 */
public class CertId extends ASN1Object
{
    private GeneralName issuer;
    private BigInteger serialNumber;

    public CertId()
    {
        issuer = new GeneralName();
        serialNumber = BigInteger.ZERO;
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        issuer.decode(dec);
        serialNumber = dec.decodeInteger();
        dec.endOf(seq);
        modified = true;
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        issuer.encode(enc);
        enc.encodeInteger(serialNumber);
        enc.endOf(seq);
    }
}
