/*
 * Keeps an ordered list of ASN1OID values as an info content and converts it to and from a DER
 * SEQUENCE OF OBJECT IDENTIFIER. add() appends only identifiers not already present, decode()
 * replaces the whole list with what it reads, and getEncoded() encodes the current list afresh on
 * each call.
 */
package com.lordara.pkix.cmp.info;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;

import java.util.Vector;

/**
 *
 * <b>UnsupportedOIDsContent</b> ::=
 * SEQUENCE SIZE (1..MAX) OF OBJECT IDENTIFIER
 */
public
final class UnsupportedOIDs
	implements InfoTypeAndValueContent
{
//------------------------------------------------------------------------------
	public static final String	OID =	"1.3.6.1.5.5.7.4.7";
//------------------------------------------------------------------------------
	private Vector	oids = new Vector(4);
//------------------------------------------------------------------------------
	public				UnsupportedOIDs	()
	{
	}
//------------------------------------------------------------------------------
	public				UnsupportedOIDs	(byte[] enc)
		throws	ASN1Exception
	{
		decode(new DERDecoder(enc));
	}
//------------------------------------------------------------------------------
	public final void		add			(ASN1OID p)
	{
		// A linear scan with ASN1OID.equals, so adding an identifier already held does nothing and
		// insertion order is kept.
		for (int i = 0; i < oids.size(); ++i)
		{
			if (((ASN1OID)oids.elementAt(i)).equals(p))
			{
				return;
			}
		}
		oids.addElement(p);
	}
//------------------------------------------------------------------------------
	public final void		add			(String oid)
	{
		// The string is turned into an ASN1OID first, then the same duplicate check applies.
		add(new ASN1OID(oid));
	}
//------------------------------------------------------------------------------
	public final void		clear		()
	{
		oids.removeAllElements();
	}
//------------------------------------------------------------------------------
	public final void		decode		(ASN1Decoder decoder)
		throws	ASN1Exception
	{
		// The list is emptied first, so decoding replaces rather than appends; duplicates in the
		// input are kept, since add() is bypassed.
		oids.removeAllElements();
		int	st = decoder.decodeSequence();
		while (!decoder.endOf(st))
		{
			oids.addElement(decoder.decodeObjectIdentifier());
		}
	}
//------------------------------------------------------------------------------
	public final void		encode		(ASN1Encoder	decoder)
		throws	ASN1Exception
	{
		// Written in list order; an empty list produces an empty SEQUENCE.
		int	st = decoder.encodeSequence();
		for (int i = 0; i < oids.size(); ++i)
		{
			decoder.encodeObjectIdentifier((ASN1OID)oids.elementAt(i));
		}
		decoder.endOf(st);
	}
//------------------------------------------------------------------------------
	public final ASN1OID	get			(int i)
	{
		// An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException from
		// Vector.elementAt; no null is returned.
		return (ASN1OID) oids.elementAt(i);
	}
//------------------------------------------------------------------------------
	public final byte[]	getEncoded		()
	{
		byte[]	p = null;
		try
		{
			// Any failure during encoding is swallowed and yields null.
			DEREncoder	encoder = new DEREncoder();
			encode(encoder);
			p = encoder.toByteArray();
		}
		catch (Exception ign)
		{
		}
		return p;
	}
// ---------------------------------------------------------------------
	public final String getOID()
	{
		return OID;
	}
//---------------------------------------------------------------------
	public	final int	size()
	{
		return oids.size();
	}
//------------------------------------------------------------------------------
}
