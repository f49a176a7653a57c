package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

import java.math.BigInteger;

/**
 * <pre>
 * OID = "2.5.29.20"
 *
 * CRLNumber ::= INTEGER (0..MAX)
 * </pre>
 */
public class CRLNumber extends Extension
{
    public static final String OID = "2.5.29.20";
    protected BigInteger number = BigInteger.ZERO;

    public CRLNumber()
    {
        setExtensionID(OID);
        setCritical(false);
    }

    public CRLNumber(byte[] bytes) throws ASN1Exception
    {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    protected void decodeExtValue() throws ASN1Exception
    {
        number = new DERDecoder(extVal).decodeInteger();
    }

    protected void encodeExtValue() throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        enc.encodeInteger(number);
        extVal = enc.toByteArray();
    }

    public BigInteger getCRLNumber()
    {
        return number;
    }

    public void toString(StringBuffer buf, int ind)
    {
        indent(buf, ind);
        buf.append("X509v3 CRL Number:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');
        indent(buf, ind + 1);
        buf.append(number.toString()).append('\n');
    }
}
