package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.GeneralNames;

import java.util.Enumeration;

/**
 * CRL entry extension naming the issuer of the revoked certificate on an indirect CRL.
 * <pre>
 * OID = "2.5.29.29"
 *
 * CertificateIssuer ::= GeneralNames
 * </pre>
 */
public class CertificateIssuer extends Extension
{
    public static final String OID = "2.5.29.29";
    private GeneralNames names;

    public CertificateIssuer()
    {
        setExtensionID(OID);
        setCritical(true);
        names = new GeneralNames();
    }

    public CertificateIssuer(byte[] bytes) throws ASN1Exception
    {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    protected void decodeExtValue() throws ASN1Exception
    {
        names.clear();
        names.decode(new DERDecoder(extVal));
    }

    public Enumeration elements()
    {
        return names.elements();
    }

    protected void encodeExtValue() throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        names.encode(enc);
        extVal = enc.toByteArray();
    }

    protected boolean shouldOmitted()
    {
        return names.size() == 0;
    }

    public void toString(StringBuffer buf, int ind)
    {
        indent(buf, ind);
        buf.append("X509v3 Certificate Issuer:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');
        names.toString(buf, ind + 1, true);
    }
}
