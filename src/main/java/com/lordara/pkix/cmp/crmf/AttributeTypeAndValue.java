package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.ASN1Object;

/**
 * <pre>
 * AttributeTypeAndValue ::= SEQUENCE {
 *     type         OBJECT IDENTIFIER,
 *     value        ANY DEFINED BY type }
 * </pre>
 * The value is kept as its DER encoding; a text value is a UTF8String.
 */
public class AttributeTypeAndValue extends ASN1Object
{
    private ASN1OID type;
    private byte[] value;

    public AttributeTypeAndValue()
    {
        type = new ASN1OID();
        value = null;
    }

    /**
     * @param value the DER encoding of the value
     */
    public AttributeTypeAndValue(ASN1OID type, byte[] value)
    {
        this.type = type;
        this.value = value;
    }

    public AttributeTypeAndValue(ASN1OID type, String value) throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        enc.encodeUTF8String(value);
        this.type = type;
        this.value = enc.toByteArray();
    }

    public AttributeTypeAndValue(ASN1OID type, AttributeTypeAndValueContent value) throws ASN1Exception
    {
        this(type, value.getEncoded());
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        type = dec.decodeObjectIdentifier();
        value = dec.decodeAnyAsByteArray();
        dec.endOf(seq);
        modified = true;
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        enc.encodeObjectIdentifier(type);
        enc.encodeAny(value);
        enc.endOf(seq);
    }

    /**
     * Returns the type as a dotted OID.
     */
    public String getTypeOID()
    {
        return type.get();
    }

    /**
     * Returns the DER encoding of the value.
     */
    public byte[] getValueAsByteArray()
    {
        return value;
    }
}
