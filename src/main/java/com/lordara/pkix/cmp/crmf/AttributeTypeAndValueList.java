/*
 * Holds an ordered list of OID-tagged attribute values and encodes or decodes it as an ASN.1
 * SEQUENCE OF. Values can be looked up by dotted OID or by a name resolved through OIDDictionary.
 */
package com.lordara.pkix.cmp.crmf;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.OIDDictionary;

import java.util.Enumeration;
import java.util.Vector;

public class AttributeTypeAndValueList
	implements ASN1Type
{
	private Vector values;

	public AttributeTypeAndValueList()
	{
		values = new Vector(4);
	}

	protected void add(ASN1OID type, AttributeTypeAndValueContent content)
		throws ASN1Exception
	{
		values.addElement(new AttributeTypeAndValue(type, content.getEncoded()));
	}

	public void add(ASN1OID type, String value)
		throws ASN1Exception
	{
		values.addElement(new AttributeTypeAndValue(type, value));
	}

	public void add(ASN1OID type, byte value[])
	{
		values.addElement(new AttributeTypeAndValue(type, value));
	}

	/**
	 * Replaces the first entry with the same type OID, else appends; the other add methods always
	 * append, even when that OID is already present.
	 */
	protected void add(AttributeTypeAndValue p)
	{
		String in = p.getTypeOID();
		for(int i = 0; i < values.size(); i++)
			if(in.equals(((AttributeTypeAndValue)values.elementAt(i)).getTypeOID()))
			{
				values.setElementAt(p, i);
				return;
			}

		values.addElement(p);
	}

	public void clear()
	{
		values.removeAllElements();
	}

	/**
	 * Decoding replaces the current contents, reading entries until the decoder reports the end of
	 * the SEQUENCE OF.
	 */
	public void decode(ASN1Decoder decoder)
		throws ASN1Exception
	{
		values.removeAllElements();
		for(int len = decoder.decodeSequenceOf(); !decoder.endOf(len);)
		{
			AttributeTypeAndValue in = new AttributeTypeAndValue();
			in.decode(decoder);
			values.addElement(in);
		}

	}

	public Enumeration elements()
	{
		return values.elements();
	}

	/**
	 * Entries are written in insertion order from their own encodings; an empty list still yields
	 * an empty SEQUENCE OF.
	 */
	public void encode(ASN1Encoder encoder)
		throws ASN1Exception
	{
		int length = encoder.encodeSequenceOf();
		for(int i = 0; i < values.size(); i++)
			encoder.encodeAny(((AttributeTypeAndValue)values.elementAt(i)).getEncoded());

		encoder.endOf(length);
	}

	public byte[] getAttributeTypeAndValue(ASN1OID type)
	{
		return getAttributeTypeAndValue(type.get());
	}

	/**
	 * A name not in OID form is first resolved through OIDDictionary, and an unknown name returns
	 * null. The first entry with a matching type wins; with no match the result is null.
	 */
	public byte[] getAttributeTypeAndValue(String type)
	{
		if(!ASN1OID.isOID(type))
		{
			type = OIDDictionary.getOIDbyName(type);
			if(type == null)
				return null;
		}
		Enumeration nl = values.elements();
		do
		{
			if(!nl.hasMoreElements())
				break;
			AttributeTypeAndValue p = (AttributeTypeAndValue)nl.nextElement();
			if(type.equals(p.getTypeOID()))
				return p.getValueAsByteArray();
		} while(true);
		return null;
	}

	public int size()
	{
		return values.size();
	}
}
