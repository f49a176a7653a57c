package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.OIDDictionary;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Attributes ::= SET OF Attribute
 */
public class Attributes implements ASN1Type
{
    private Vector attributes = new Vector();

    public Attributes()
    {
    }

    public void add(Attribute attribute)
    {
        attributes.addElement(attribute);
    }

    /**
     * Returns the first attribute of the given type (OID or name), or null.
     */
    public Attribute get(String name)
    {
        String oid = ASN1OID.isOID(name) ? name : OIDDictionary.getOIDbyName(name);

        if (oid == null) return null;
        for (int i = 0; i < attributes.size(); i++) {
            Attribute a = (Attribute)attributes.elementAt(i);
            if (oid.equals(a.getID())) return a;
        }
        return null;
    }

    public void clear()
    {
        attributes.removeAllElements();
    }

    public int size()
    {
        return attributes.size();
    }

    public Enumeration elements()
    {
        return attributes.elements();
    }

    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        attributes.removeAllElements();
        int set = decoder.decodeSetOf();
        while (!decoder.endOf(set)) {
            Attribute a = new Attribute();
            a.decode(decoder);
            attributes.addElement(a);
        }
    }

    /**
     * Writes the attributes in DER order: the SET OF elements sorted by their encodings.
     */
    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        byte[][] enc = new byte[attributes.size()][];
        for (int i = 0; i < enc.length; i++) {
            DEREncoder e = new DEREncoder();
            ((Attribute)attributes.elementAt(i)).encode(e);
            enc[i] = e.toByteArray();
        }
        Arrays.sort(enc, (x, y) -> {
            for (int i = 0; i < x.length && i < y.length; i++) {
                if (x[i] != y[i]) return (x[i] & 0xff) - (y[i] & 0xff);
            }
            return x.length - y.length;
        });
        int set = encoder.encodeSetOf();
        for (int i = 0; i < enc.length; i++) encoder.encodeAny(enc[i]);
        encoder.endOf(set);
    }
}
