/*
 * Represents the signing key pair types RSA, DSA, EC and KCDSA as four flags that convert to and
 * from a DER SEQUENCE of algorithm identifiers. decode() turns each identifier's name into a flag
 * by substring tests, and encode() writes one fixed identifier per set flag in a fixed order.
 * getEncoded() keeps the DER bytes in encodedValue until a setter, clear() or decode() drops them.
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
 * <br><b>SigningKeyPairTypesContent</b> ::= SEQUENCE SIZE (1..MAX) OF
 * AlgorithmIdentifier
 */
public
final class SigningKeyPairTypes
	implements InfoTypeAndValueContent
{
//------------------------------------------------------------------------------
	public static final String	OID =	"1.3.6.1.5.5.7.4.2";
//------------------------------------------------------------------------------
	private boolean		rsaKey,
                        dsaKey,
						ecKey,
						kcdsaKey;
	/**
	 * Set by the byte constructor or getEncoded(); the setters, clear() and decode() reset it,
	 * so the returned bytes follow the current flags.
	 */
	private	byte[]		encodedValue;
//------------------------------------------------------------------------------
	public				SigningKeyPairTypes()
	{
	}
//------------------------------------------------------------------------------
	public				SigningKeyPairTypes(byte[] p)
		throws	ASN1Exception
	{
		decode(new DERDecoder(p));
		// This must follow decode(), which nulls encodedValue; if assigned first, the cache would
		// be wiped. Because it is a copy, the input bytes come back exactly as received, and later
		// edits to p do not change them.
		encodedValue = p.clone();
	}
//------------------------------------------------------------------------------
	public final boolean    DSA()
	{
		return dsaKey;
	}
//------------------------------------------------------------------------------
	public final boolean	EC()
	{
		return ecKey;
	}
//------------------------------------------------------------------------------
	public final boolean	KCDSA()
	{
		return kcdsaKey;
	}
//------------------------------------------------------------------------------
	public final boolean	RSA()
	{
		return rsaKey;
	}
//------------------------------------------------------------------------------
	public final void	clear()
	{
		rsaKey = dsaKey = ecKey = kcdsaKey = false;
		encodedValue = null;
	}
//------------------------------------------------------------------------------
	public final void	decode(ASN1Decoder decoder)
		throws	ASN1Exception
	{
		int			st = decoder.decodeSequence();
		AlgorithmID	algorithm;
		String		algName;

		encodedValue = null;

		// Flags are only turned on here, so decoding onto an object with flags already set keeps
		// them; a name matching no test sets nothing.
		while (!decoder.endOf(st))
		{
			algorithm = new AlgorithmID();
			algorithm.decode(decoder);
			algName = algorithm.getAlgName().toLowerCase();
			// The tests run in order, chained with else, so each identifier sets at most one flag.
			// "kcdsa" is tried before "dsa" because any name containing kcdsa also contains dsa.
			if (algName.indexOf("rsa") >= 0)
			{
				rsaKey = true;
			}
			else
			if (algName.indexOf("kcdsa") >= 0)
			{
				kcdsaKey = true;
			}
            else
			if (algName.indexOf("dsa") >= 0 && algName.indexOf("ecdsa") < 0)
			{
                dsaKey = true;
			}
            else
			if (algName.indexOf("ec") >= 0)
			{
				// "ec" is tested last, so a name also containing "rsa", or "dsa" other than as
				// "ecdsa", never sets this flag; unmatched algorithms are ignored.
				ecKey = true;
			}

		}
	}
//------------------------------------------------------------------------------
	public final void	encode(ASN1Encoder	decoder)
		throws	ASN1Exception
	{
		// Written in the fixed order RSA, DSA, EC, KCDSA, whatever order was decoded; with no flag
		// set, the SEQUENCE is empty.
		int	st = decoder.encodeSequence();
		if (rsaKey)
		{
			AlgorithmID.rsaEncryption.encode(decoder);
		}
        if (dsaKey)
        {
            AlgorithmID.dsa.encode(decoder);
        }
		if (ecKey)
		{
			AlgorithmID.ecPublicKey.encode(decoder);
		}
		if (kcdsaKey)
		{
			AlgorithmID.kcdsa1.encode(decoder);
		}
		decoder.endOf(st);
	}
//------------------------------------------------------------------------------
	public final byte[] getEncoded()
	{
		// On any exception, encodedValue stays null and null is returned, so the next call tries
		// encoding again.
		byte[]	p = null;
		try
		{
			// Computed when not cached and then returned as the same array until the flags change.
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
	public final String getOID()
	{
		return OID;
	}
//------------------------------------------------------------------------------
	public final void   setDSA(boolean      b)
	{
		dsaKey = b;
		encodedValue = null;
	}
//------------------------------------------------------------------------------
	public final void	setEC (boolean b)
	{
		ecKey = b;
		encodedValue = null;
	}
//------------------------------------------------------------------------------
	public final void setKCDSA(boolean    b)
	{
		kcdsaKey = b;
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
