package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

/**
 * <pre>
 * OID = "2.5.29.19"
 *
 * BasicConstraints ::= SEQUENCE {
 *     cA                  BOOLEAN DEFAULT FALSE,
 *     pathLenConstraint   INTEGER (0..MAX) OPTIONAL }
 * </pre>
 */
public class BasicConstraints extends Extension
{
    public static final String OID = "2.5.29.19";
    private boolean ca = false;
    /** -1 when no pathLenConstraint is present. */
    private int pathLen = -1;

    public BasicConstraints()
    {
        setExtensionID(OID);
        setCritical(true);
    }

    public BasicConstraints(boolean ca, int pathLen)
    {
        this();
        this.ca = ca;
        this.pathLen = pathLen;
    }

    public BasicConstraints(byte[] bytes) throws ASN1Exception
    {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    protected void decodeExtValue() throws ASN1Exception
    {
        DERDecoder dec = new DERDecoder(extVal);
        int seq = dec.decodeSequence();
        ca = false;
        pathLen = -1;
        // 1 = BOOLEAN, 2 = INTEGER
        if (!dec.nextIsOptional(1))
            ca = dec.decodeBoolean();
        if (!dec.nextIsOptional(2))
            pathLen = dec.decodeIntegerAsInt();
        dec.endOf(seq);
    }

    protected void encodeExtValue() throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        int seq = enc.encodeSequence();
        // DER leaves out a BOOLEAN that equals its DEFAULT.
        if (ca)
            enc.encodeBoolean(true);
        if (pathLen >= 0)
            enc.encodeInteger(pathLen);
        enc.endOf(seq);
        extVal = enc.toByteArray();
    }

    public int getPathLen()
    {
        return pathLen;
    }

    public boolean isCA()
    {
        return ca;
    }

    public void toString(StringBuffer buf, int ind)
    {
        indent(buf, ind);
        buf.append("X509v3 Basic Constraints:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');
        indent(buf, ind + 1);
        buf.append("CA:").append(ca ? "TRUE" : "FALSE");
        if (pathLen >= 0)
            buf.append(", pathlen:").append(pathLen);
        buf.append('\n');
    }
}
