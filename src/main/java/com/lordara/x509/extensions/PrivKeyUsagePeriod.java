package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

import java.util.Date;

/**
 * <pre>
 * OID = "2.5.29.16"
 *
 * PrivateKeyUsagePeriod ::= SEQUENCE {
 *     notBefore       [0]     GeneralizedTime OPTIONAL,
 *     notAfter        [1]     GeneralizedTime OPTIONAL }
 * </pre>
 */
public class PrivKeyUsagePeriod extends Extension
{
    public static final String OID = "2.5.29.16";
    private Date notBefore = null;
    private Date notAfter = null;

    public PrivKeyUsagePeriod()
    {
        setExtensionID(OID);
        setCritical(false);
    }

    public PrivKeyUsagePeriod(byte[] bytes) throws ASN1Exception
    {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    protected void decodeExtValue() throws ASN1Exception
    {
        notBefore = null;
        notAfter = null;
        DERDecoder dec = new DERDecoder(extVal);
        int seq = dec.decodeSequence();
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(0)))
        {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(0));
            notBefore = dec.decodeGeneralizedTime();
        }
        if (!dec.nextIsOptional(ASN1Tag.makeContextTag(1)))
        {
            dec.nextIsImplicit(ASN1Tag.makeContextTag(1));
            notAfter = dec.decodeGeneralizedTime();
        }
        dec.endOf(seq);
    }

    protected void encodeExtValue() throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        int seq = enc.encodeSequence();
        if (notBefore != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(0));
            enc.encodeGeneralizedTime(notBefore);
        }
        if (notAfter != null)
        {
            enc.nextIsImplicit(ASN1Tag.makeContextTag(1));
            enc.encodeGeneralizedTime(notAfter);
        }
        enc.endOf(seq);
        extVal = enc.toByteArray();
    }

    public void toString(StringBuffer buf, int ind)
    {
        indent(buf, ind);
        buf.append("X509v3 Private Key Usage Period:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');
        indent(buf, ind + 1);
        buf.append("Not Before: ").append(notBefore).append(", Not After: ").append(notAfter).append('\n');
    }
}
