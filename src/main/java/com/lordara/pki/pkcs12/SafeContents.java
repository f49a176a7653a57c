package com.lordara.pki.pkcs12;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.useful.Attributes;

import java.util.Vector;

/**
 * <pre>
 * SafeContents ::= SEQUENCE OF SafeBag
 *
 * SafeBag ::= SEQUENCE {
 *     bagId          BAG-TYPE.&amp;id,
 *     bagValue       [0] EXPLICIT BAG-TYPE.&amp;Type,
 *     bagAttributes  SET OF PKCS12Attribute OPTIONAL }
 * </pre>
 * Bag values are the objects of {@link BagFactory}.
 */
public class SafeContents implements ASN1Type
{
    private Vector bagIds = new Vector();
    private Vector bags = new Vector();
    private Vector attributes = new Vector();

    /**
     * @param attrs the bag attributes, or null for none
     */
    public void add(ASN1OID bagId, Object bag, Attributes attrs)
    {
        bagIds.addElement(bagId);
        bags.addElement(bag);
        attributes.addElement(attrs);
    }

    public void decode(ASN1Decoder dec) throws ASN1Exception
    {
        bagIds.removeAllElements();
        bags.removeAllElements();
        attributes.removeAllElements();
        int seq = dec.decodeSequenceOf();
        while (!dec.endOf(seq))
        {
            int bag = dec.decodeSequence();
            ASN1OID bagId = dec.decodeObjectIdentifier();
            int exp = dec.decodeExplicit(ASN1Tag.makeExplicitTag(0));
            byte[] value = dec.decodeAnyAsByteArray();
            dec.endOf(exp);
            Attributes attrs = null;
            if (!dec.endOf(bag))
            {
                attrs = new Attributes();
                attrs.decode(dec);
                dec.endOf(bag);
            }
            try
            {
                add(bagId, BagFactory.decodeBag(bagId, value), attrs);
            }
            catch (PKCS12Exception e)
            {
                throw new ASN1Exception(e.getMessage());
            }
        }
    }

    public void encode(ASN1Encoder enc) throws ASN1Exception
    {
        int seq = enc.encodeSequenceOf();
        for (int i = 0; i < bags.size(); i++)
        {
            int bag = enc.encodeSequence();
            enc.encodeObjectIdentifier(getBagId(i));
            int exp = enc.encodeExplicit(ASN1Tag.makeExplicitTag(0));
            try
            {
                enc.encodeAny(BagFactory.encodeBag(getBagId(i), getBag(i)));
            }
            catch (PKCS12Exception e)
            {
                throw new ASN1Exception(e.getMessage());
            }
            enc.endOf(exp);
            if (getAttributes(i) != null)
                getAttributes(i).encode(enc);
            enc.endOf(bag);
        }
        enc.endOf(seq);
    }

    public Attributes getAttributes(int index)
    {
        return (Attributes) attributes.elementAt(index);
    }

    public Object getBag(int index)
    {
        return bags.elementAt(index);
    }

    public ASN1OID getBagId(int index)
    {
        return (ASN1OID) bagIds.elementAt(index);
    }

    public int size()
    {
        return bags.size();
    }
}
