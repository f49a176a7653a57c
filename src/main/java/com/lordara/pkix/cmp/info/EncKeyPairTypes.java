/*
 * Represents RSA, EC and DH key pair types as three flags that map to and from a DER SEQUENCE of
 * algorithm identifiers. decode() sets flags from the algorithm names it meets, encode() writes
 * one fixed identifier per set flag, and getEncoded() caches the DER bytes in encodedValue until a
 * setter or clear() discards them. Bytes given to the byte constructor are cached as received, so
 * they come back unchanged even where re-encoding would give another order.
 */
package com.lordara.pkix.cmp.info;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;

/**
 *
 * <br><b>EncKeyPairTypesContent</b> ::= SEQUENCE SIZE (1..MAX) OF
 * AlgorithmIdentifier
 */
public
final class EncKeyPairTypes
	implements InfoTypeAndValueContent
{
//------------------------------------------------------------------------------
	public static final String	OID =	"1.3.6.1.5.5.7.4.3";
//------------------------------------------------------------------------------
	private boolean		rsaKey,
						ecKey,
						dhKey;
	/**
	 * Set by the byte constructor or by getEncoded(); the setters and clear() reset it, so
	 * later flag changes are reflected in the returned bytes.
	 */
	private	byte[]		encodedValue;
//------------------------------------------------------------------------------
	public				EncKeyPairTypes()
	{
	}
//------------------------------------------------------------------------------
	public				EncKeyPairTypes(byte[] p)
		throws	ASN1Exception
	{
		decode(new DERDecoder(p));
		// Stored only after decode() succeeds, and as a copy, so a parse error leaves no cache and
		// later changes to the caller's array do not alter what getEncoded() returns.
		encodedValue = p.clone();
	}
//------------------------------------------------------------------------------
	public final boolean        DH()
	{
		return dhKey;
	}
//------------------------------------------------------------------------------
	public final boolean	EC()
	{
		return ecKey;
	}
//------------------------------------------------------------------------------
	public final boolean	RSA()
	{
		return rsaKey;
	}
//------------------------------------------------------------------------------
	public final void	clear()
	{
		rsaKey = ecKey = dhKey = false;
		encodedValue = null;
	}
//------------------------------------------------------------------------------
	public final void	decode(ASN1Decoder decoder)
		throws	ASN1Exception
	{
		int			st = decoder.decodeSequence();
		AlgorithmID	algorithm;
		String		algName;

		// Flags are only ever set to true here, never cleared, so decoding onto an object whose
		// flags are already set adds to them; unrecognised names leave every flag alone.
		while (!decoder.endOf(st))
		{
			algorithm = new AlgorithmID();
			algorithm.decode(decoder);
			algName = algorithm.getAlgName().toLowerCase();
			// Tests run in the order rsa, ec, dh, chained with else, so each identifier sets at
			// most one flag; a name such as "ecdh" sets only ecKey.
			if (algName.indexOf("rsa") >= 0)
			{
				rsaKey = true;
			}
			else
			if (algName.indexOf("ec") >= 0)
			{
				ecKey = true;
			}
			else
			if (algName.indexOf("dh") >= 0)
			{
				dhKey = true;
			}
		}
	}
//------------------------------------------------------------------------------
	public final void	encode(ASN1Encoder	decoder)
		throws	ASN1Exception
	{
		// Order is fixed at RSA, EC, DH whatever order was decoded; with no flag set, an empty
		// SEQUENCE is written.
		int	st = decoder.encodeSequence();
		if (rsaKey)
		{
			AlgorithmID.rsaEncryption.encode(decoder);
		}
		if (ecKey)
		{
			AlgorithmID.ecPublicKey.encode(decoder);
		}
		if (dhKey)
		{
			AlgorithmID.dhPublicKey.encode(decoder);
		}
		decoder.endOf(st);
	}
//------------------------------------------------------------------------------
	public final byte[] getEncoded()
	{
		byte[]	p = null;
		try
		{
			// Computed once and then returned as the same array until a flag changes.
			if (encodedValue == null)
			{
				DEREncoder	encoder = new DEREncoder();
				encode(encoder);
				encodedValue = encoder.toByteArray();
			}
			p = encodedValue;
		}
		catch(Exception ign)
		{
		}
		return p;
	}
//------------------------------------------------------------------------------
	public final String	getOID()
	{
		return OID;
	}
//------------------------------------------------------------------------------
	public final void   setDH (boolean b)
	{
		dhKey = b;
		encodedValue = null;
	}
//------------------------------------------------------------------------------
	public final void	setEC (boolean b)
	{
		ecKey = b;
		encodedValue = null;
	}
//------------------------------------------------------------------------------
	public final void	setRSA(boolean	b)
	{
		rsaKey = b;
		encodedValue = null;
	}
//------------------------------------------------------------------------------
}
