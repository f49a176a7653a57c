package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.cryptox.util.Hex;
import com.lordara.cryptox.util.StringUtil;

/**
 * Extension ::= SEQUENCE { extnID OBJECT IDENTIFIER, critical BOOLEAN DEFAULT FALSE,
 *                          extnValue OCTET STRING }
 * <p>
 * Typed extensions extend this class: they decode extVal in decodeExtValue and make it again
 * in encodeExtValue when modified.
 */
public class Extension implements ASN1Type
{
    protected ASN1OID extID = new ASN1OID();
    protected boolean critical;
    /**
     * The content of extnValue.
     */
    protected byte[] extVal;
    protected boolean modified;

    public Extension()
    {
    }

    public void setExtensionID(String oid)
    {
        extID.set(oid);
    }

    public String getExtOID()
    {
        return extID.get();
    }

    public void setCritical(boolean critical)
    {
        this.critical = critical;
    }

    public boolean isCritical()
    {
        return critical;
    }

    /**
     * Sets the content of extnValue as it stands.
     */
    public void setExtension(byte[] value)
    {
        extVal = value;
        modified = false;
    }

    /**
     * Returns the content of extnValue, made again first if the value was modified.
     *
     * @exception IllegalStateException if the value cannot be encoded
     */
    public byte[] getExtValue()
    {
        if (modified || extVal == null) {
            try {
                encodeExtValue();
            } catch (ASN1Exception e) {
                throw new IllegalStateException("cannot encode " + extID + ": " + e.getMessage());
            }
            modified = false;
        }
        return extVal;
    }

    protected void decodeExtValue0() throws ASN1Exception
    {
        if (extVal != null) decodeExtValue();
        modified = false;
    }

    protected void decodeExtValue() throws ASN1Exception
    {
    }

    protected void encodeExtValue() throws ASN1Exception
    {
    }

    /**
     * True when the value is empty and the extension should not be written.
     */
    protected boolean shouldOmitted()
    {
        return false;
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        int seq = decoder.decodeSequence();
        extID = decoder.decodeObjectIdentifier();
        critical = false;
        if (!decoder.nextIsDefault(ASN1Tag.BOOLEAN)) critical = decoder.decodeBoolean();
        extVal = decoder.decodeOctetString();
        decoder.endOf(seq);
        decodeExtValue0();
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        byte[] value = getExtValue();

        if (value == null) throw new ASN1Exception("Extension value not set : " + extID);
        int seq = encoder.encodeSequence();
        encoder.encodeObjectIdentifier(extID);
        if (critical) encoder.encodeBoolean(true);
        encoder.encodeOctetString(value);
        encoder.endOf(seq);
    }

    protected void indent(StringBuffer buf, int level)
    {
        StringUtil.indent(buf, level);
    }

    public void toString(StringBuffer buf, int level)
    {
        indent(buf, level);
        buf.append(extID.getName());
        if (critical) buf.append(" critical");
        buf.append('\n');
        indent(buf, level + 1);
        buf.append(Hex.dumpHex(extVal, ' '));
        buf.append('\n');
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        toString(buf, 0);
        return buf.toString();
    }
}
