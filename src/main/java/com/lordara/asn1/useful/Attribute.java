package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;

import java.util.Vector;

/**
 * Attribute ::= SEQUENCE { type OBJECT IDENTIFIER, values SET OF ANY }
 * <p>
 * The values are kept as their encodings.
 */
public class Attribute implements ASN1Type
{
    private ASN1OID type = new ASN1OID();
    private Vector values = new Vector();

    public Attribute()
    {
    }

    /**
     * Sets the attribute type by OID or by name ("contentType", "messageDigest", ...).
     */
    public void setAttrName(String name)
    {
        type.set(name);
        if (type.get() == null)
            throw new IllegalArgumentException("Unknown attribute : " + name);
    }

    /**
     * Returns the attribute type in dotted form.
     */
    public String getID()
    {
        return type.get();
    }

    public String getName()
    {
        return type.getName();
    }

    /**
     * Adds an encoded value.
     */
    public void add(byte[] value)
    {
        values.addElement(value);
    }

    public byte[] attributeAt(int index)
    {
        return (byte[])values.elementAt(index);
    }

    public int size()
    {
        return values.size();
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        values.removeAllElements();
        int seq = decoder.decodeSequence();
        type = decoder.decodeObjectIdentifier();
        int set = decoder.decodeSetOf();
        while (!decoder.endOf(set)) values.addElement(decoder.decodeAnyAsByteArray());
        decoder.endOf(seq);
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        int seq = encoder.encodeSequence();
        encoder.encodeObjectIdentifier(type);
        int set = encoder.encodeSetOf();
        for (int i = 0; i < values.size(); i++) encoder.encodeAny((byte[])values.elementAt(i));
        encoder.endOf(set);
        encoder.endOf(seq);
    }

    public String toString()
    {
        return type.getName() + " (" + values.size() + " value(s))";
    }
}
