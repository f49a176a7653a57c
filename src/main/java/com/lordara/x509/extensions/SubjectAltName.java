package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.GeneralName;
import com.lordara.asn1.useful.GeneralNames;

import java.util.Enumeration;

/**
 * <pre>
 * OID = "2.5.29.17"
 *
 * SubjectAltName ::= GeneralNames
 * </pre>
 */
public class SubjectAltName extends Extension
{
    public static final String OID = "2.5.29.17";
    private GeneralNames names;

    public SubjectAltName()
    {
        setExtensionID(OID);
        setCritical(false);
        names = new GeneralNames();
    }

    public SubjectAltName(byte[] bytes) throws ASN1Exception
    {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    public void add(GeneralName name)
    {
        modified = true;
        names.add(name);
    }

    protected void decodeExtValue() throws ASN1Exception
    {
        names.clear();
        names.decode(new DERDecoder(extVal));
    }

    public GeneralName elementAt(int index)
    {
        return names.elementAt(index);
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

    public int size()
    {
        return names.size();
    }

    public String toString()
    {
        return names.toString();
    }

    public void toString(StringBuffer buf, int ind)
    {
        indent(buf, ind);
        buf.append("X509v3 Subject Alternative Name:");
        if (critical)
            buf.append(" critical");
        buf.append('\n');
        names.toString(buf, ind + 1, true);
    }
}
