package com.lordara.x509.extensions;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.GeneralName;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <pre>
 * OID = "1.3.6.1.5.5.7.1.1"
 *
 * AuthorityInfoAccessSyntax ::= SEQUENCE SIZE (1..MAX) OF AccessDescription
 * </pre>
 */
public class AuthorityInfoAccess extends Extension
{
    public static final String OID = "1.3.6.1.5.5.7.1.1";
    protected Vector accessDescriptions;

    public AuthorityInfoAccess()
    {
        setExtensionID(OID);
        setCritical(false);
        accessDescriptions = new Vector();
    }

    public AuthorityInfoAccess(byte[] bytes) throws ASN1Exception
    {
        this();
        extVal = bytes.clone();
        decodeExtValue0();
    }

    public void add(AccessDescription ad)
    {
        modified = true;
        accessDescriptions.addElement(ad);
    }

    protected void decodeExtValue() throws ASN1Exception
    {
        accessDescriptions.removeAllElements();
        DERDecoder d = new DERDecoder(extVal);
        int i = d.decodeSequenceOf();
        while (!d.endOf(i))
        {
            AccessDescription ad = new AccessDescription();
            ad.decode(d);
            accessDescriptions.addElement(ad);
        }
    }

    public Enumeration elements()
    {
        return accessDescriptions.elements();
    }

    protected void encodeExtValue() throws ASN1Exception
    {
        DEREncoder e = new DEREncoder();
        int i = e.encodeSequenceOf();
        for (int idx = 0; idx < accessDescriptions.size(); idx++)
        {
            ((AccessDescription) accessDescriptions.elementAt(idx)).encode(e);
        }
        e.endOf(i);
        extVal = e.toByteArray();
    }

    /**
     * Returns the access locations of every description with the given access method.
     */
    public GeneralName[] get(ASN1OID method)
    {
        Vector found = new Vector();
        for (int idx = 0; idx < accessDescriptions.size(); idx++)
        {
            AccessDescription ad = (AccessDescription) accessDescriptions.elementAt(idx);
            if (ad.getMethod().equals(method.get()))
                found.addElement(ad.getName());
        }
        GeneralName[] ret = new GeneralName[found.size()];
        found.copyInto(ret);
        return ret;
    }

    protected boolean shouldOmitted()
    {
        return (accessDescriptions.size() == 0);
    }

    public void toString(StringBuffer s, int indent)
    {
        indent(s, indent);
        s.append("X509v3 Authority Information Access:");
        if (critical)
            s.append(" critical");
        s.append('\n');
        for (int idx = 0; idx < accessDescriptions.size(); idx++)
        {
            indent(s, indent + 1);
            s.append(accessDescriptions.elementAt(idx));
            s.append('\n');
        }
    }
}
