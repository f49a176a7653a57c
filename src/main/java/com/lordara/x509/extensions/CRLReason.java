package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;

/**
 * CRL entry extension giving the reason of a revocation.
 * <pre>
 * OID = "2.5.29.21"
 *
 * CRLReason ::= ENUMERATED {
 *     unspecified (0), keyCompromise (1), cACompromise (2), affiliationChanged (3),
 *     superseded (4), cessationOfOperation (5), certificateHold (6),
 *     removeFromCRL (8), privilegeWithdrawn (9), aACompromise (10) }
 * </pre>
 */
public class CRLReason extends Extension
{
    public static final String OID = "2.5.29.21";
    private int reason = 0;

    public CRLReason()
    {
        setExtensionID(OID);
        setCritical(false);
    }

    public CRLReason(int reason)
    {
        this();
        this.reason = reason;
    }

    public CRLReason(byte[] bytes) throws ASN1Exception
    {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    protected void decodeExtValue() throws ASN1Exception
    {
        reason = new DERDecoder(extVal).decodeEnumeration();
    }

    protected void encodeExtValue() throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        enc.encodeEnumeration(reason);
        extVal = enc.toByteArray();
    }

    public int getCRLReason()
    {
        return reason;
    }

    public void toString(StringBuffer buf, int ind)
    {
        indent(buf, ind);
        buf.append("X509v3 CRL Reason Code:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');
        indent(buf, ind + 1);
        buf.append(reason).append('\n');
    }
}
