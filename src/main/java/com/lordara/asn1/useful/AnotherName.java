package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.cryptox.util.Hex;

import java.util.Arrays;

/**
 * otherName [0] of a GeneralName:
 * AnotherName ::= SEQUENCE { type-id OBJECT IDENTIFIER, value [0] EXPLICIT ANY DEFINED BY type-id }
 */
public class AnotherName implements GeneralNameInterface
{
    private ASN1OID oid;
    /**
     * The encoding of the value inside the explicit tag.
     */
    private byte[] value;

    public AnotherName()
    {
        oid = new ASN1OID();
    }

    public AnotherName(String oid, byte[] value)
    {
        this.oid = new ASN1OID(oid);
        this.value = value;
    }

    /**
     * Returns the type-id in dotted form.
     */
    public String getOID()
    {
        return oid.get();
    }

    /**
     * Returns the encoded value.
     */
    public byte[] getBytes()
    {
        return value;
    }

    public int getType()
    {
        return 0;
    }

    public int constrains(GeneralNameInterface other)
    {
        if (other == null || other.getType() != 0) return -1;
        if (equals(other)) return 0;
        throw new UnsupportedOperationException("Narrowing, widening, and match are not supported for AnotherName");
    }

    public int subtreeDepth()
    {
        throw new UnsupportedOperationException("subtreeDepth() not supported for AnotherName");
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        int seq = decoder.decodeSequence();
        oid = decoder.decodeObjectIdentifier();
        int ex = decoder.decodeExplicit(ASN1Tag.makeContextTag(0));
        value = decoder.decodeAnyAsByteArray();
        decoder.endOf(ex);
        decoder.endOf(seq);
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        int seq = encoder.encodeSequence();
        encoder.encodeObjectIdentifier(oid);
        int ex = encoder.encodeExplicit(ASN1Tag.makeContextTag(0));
        encoder.encodeAny(value);
        encoder.endOf(ex);
        encoder.endOf(seq);
    }

    public boolean equals(Object other)
    {
        if (!(other instanceof AnotherName)) return false;
        AnotherName a = (AnotherName)other;
        return oid.equals(a.oid) && Arrays.equals(value, a.value);
    }

    public int hashCode()
    {
        return oid.get() == null ? 0 : oid.hashCode();
    }

    public String toString()
    {
        return toString(false, false);
    }

    public String toString(boolean flag)
    {
        return toString(flag, false);
    }

    public String toString(boolean flag, boolean withType)
    {
        String s = oid.getName() + "=" + Hex.dumpHex(value);
        return withType ? "OtherName: " + s : s;
    }
}
