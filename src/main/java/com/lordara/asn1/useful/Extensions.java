package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Extensions ::= SEQUENCE SIZE (1..MAX) OF Extension
 */
public class Extensions implements ASN1Type
{
    private Vector extensions = new Vector();

    public Extensions()
    {
    }

    /**
     * Adds an extension, replacing one with the same OID.
     */
    public void add(Extension ext)
    {
        remove(ext.getExtOID());
        extensions.addElement(ext);
    }

    public void remove(String oid)
    {
        for (int i = 0; i < extensions.size(); i++) {
            if (((Extension)extensions.elementAt(i)).getExtOID().equals(oid)) {
                extensions.removeElementAt(i);
                return;
            }
        }
    }

    public void clear()
    {
        extensions.removeAllElements();
    }

    public int size()
    {
        return extensions.size();
    }

    public Extension elementAt(int index)
    {
        return (Extension)extensions.elementAt(index);
    }

    public Enumeration elements()
    {
        return extensions.elements();
    }

    public Extension getExtension(String oid)
    {
        for (int i = 0; i < extensions.size(); i++) {
            Extension e = (Extension)extensions.elementAt(i);
            if (e.getExtOID().equals(oid)) return e;
        }
        return null;
    }

    /**
     * Returns the content of the extension's extnValue OCTET STRING, which is what the
     * extension classes are built from, or null when there is no such extension or its
     * value cannot be encoded.
     */
    public byte[] getExtValue(String oid)
    {
        Extension e = getExtension(oid);
        try {
            return (e == null) ? null : e.getExtValue();
        } catch (IllegalStateException ex) {
            return null;
        }
    }

    /**
     * Returns the extnValue of the extension as a DER OCTET STRING (as X509Extension does),
     * or null.
     */
    public byte[] getExtensionValue(String oid)
    {
        Extension e = getExtension(oid);
        if (e == null) return null;
        try {
            DEREncoder enc = new DEREncoder();
            enc.encodeOctetString(e.getExtValue());
            return enc.toByteArray();
        } catch (ASN1Exception ex) {
            return null;
        }
    }

    private Set getOIDs(boolean critical)
    {
        Set s = new HashSet();
        for (int i = 0; i < extensions.size(); i++) {
            Extension e = (Extension)extensions.elementAt(i);
            if (e.isCritical() == critical) s.add(e.getExtOID());
        }
        return s;
    }

    public Set getCriticalOIDs()
    {
        return getOIDs(true);
    }

    public Set getNonCriticalOIDs()
    {
        return getOIDs(false);
    }

    public byte[] getEncoded() throws ASN1Exception
    {
        DEREncoder enc = new DEREncoder();
        encode(enc);
        return enc.toByteArray();
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        extensions.removeAllElements();
        int seq = decoder.decodeSequenceOf();
        while (!decoder.endOf(seq)) {
            Extension e = new Extension();
            e.decode(decoder);
            extensions.addElement(e);
        }
    }

    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        int seq = encoder.encodeSequenceOf();
        for (int i = 0; i < extensions.size(); i++) {
            Extension e = (Extension)extensions.elementAt(i);
            if (!e.shouldOmitted()) e.encode(encoder);
        }
        encoder.endOf(seq);
    }
}
