package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;

/**
 * <pre>
 * OID = "2.5.29.27"
 *
 * BaseCRLNumber ::= CRLNumber
 * </pre>
 */
public class DeltaCRLIndicator extends CRLNumber
{
    public static final String OID = "2.5.29.27";

    public DeltaCRLIndicator()
    {
        setExtensionID(OID);
        setCritical(true);
    }

    public DeltaCRLIndicator(byte[] bytes) throws ASN1Exception
    {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    public void toString(StringBuffer buf, int ind)
    {
        indent(buf, ind);
        buf.append("X509v3 Delta CRL Indicator:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');
        indent(buf, ind + 1);
        buf.append(number.toString()).append('\n');
    }
}
