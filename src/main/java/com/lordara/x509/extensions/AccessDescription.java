package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.GeneralName;

/**
 * <pre>
 * AccessDescription ::= SEQUENCE {
 *     accessMethod     OBJECT IDENTIFIER,
 *     accessLocation   GeneralName }
 * </pre>
 */
public class AccessDescription implements ASN1Type
{
    private ASN1OID method;
    private GeneralName name;

    public AccessDescription()
    {
        method = new ASN1OID();
        name = new GeneralName();
    }

    public AccessDescription(String accessMethod, GeneralName accessLocation)
    {
        method = new ASN1OID(accessMethod);
        name = accessLocation;
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        int seq = dec.decodeSequence();
        method = dec.decodeObjectIdentifier();
        name = new GeneralName();
        name.decode(dec);
        dec.endOf(seq);
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequence();
        enc.encodeObjectIdentifier(method);
        name.encode(enc);
        enc.endOf(seq);
    }

    /**
     * Returns the access method as a dotted OID string.
     */
    public String getMethod()
    {
        return method.get();
    }

    public GeneralName getName()
    {
        return name;
    }

    public String toString()
    {
        return method.get() + " : " + name.toString();
    }
}
