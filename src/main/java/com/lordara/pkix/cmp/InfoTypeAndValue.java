package com.lordara.pkix.cmp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.pkix.cmp.info.InfoTypeAndValueContent;

/**
 * <pre>
 * InfoTypeAndValue ::= SEQUENCE {
 *     infoType               OBJECT IDENTIFIER,
 *     infoValue              ANY DEFINED BY infoType  OPTIONAL }
 * </pre>
 */
public class InfoTypeAndValue implements ASN1Type
{
    private ASN1OID infoType;
    /** The DER encoding of the value, or null when it is absent. */
    private byte[] infoValue;

    public InfoTypeAndValue()
    {
        infoType = new ASN1OID();
        infoValue = null;
    }

    public InfoTypeAndValue(InfoTypeAndValueContent content)
    {
        infoType = new ASN1OID(content.getOID());
        infoValue = content.getEncoded();
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        infoType = dec.decodeObjectIdentifier();
        infoValue = dec.endOf(seq) ? null : dec.decodeAnyAsByteArray();
        if (infoValue != null)
            dec.endOf(seq);
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        enc.encodeObjectIdentifier(infoType);
        if (infoValue != null)
            enc.encodeAny(infoValue);
        enc.endOf(seq);
    }

    /**
     * Returns the infoType as a dotted OID.
     */
    public String getType()
    {
        return infoType.get();
    }

    /**
     * Returns the DER encoding of the value, or null.
     */
    public byte[] getValueAsByteArray()
    {
        return infoValue;
    }
}
