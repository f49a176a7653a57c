/*
 * Holds one algorithm identifier as an info content. The constructors build it empty, copy a given
 * AlgorithmID, or decode it from DER bytes, and every getter and setter delegates to that single
 * AlgorithmID. getEncoded() re-encodes it on each call, so setter changes show up at once.
 */
package com.lordara.pkix.cmp.info;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;

/**
 *
 * <b>KeyPairParamRep</b> ::= KeyAlgorithm
 */
public
final class KeyPairParamRep
    implements InfoTypeAndValueContent
{
//------------------------------------------------------------------------------
	public static final String	OID	=	"1.3.6.1.5.5.7.4.11";
//------------------------------------------------------------------------------
	private AlgorithmID	algorithm;
//------------------------------------------------------------------------------
	public 	KeyPairParamRep()
	{
		algorithm = new AlgorithmID();
	}
//------------------------------------------------------------------------------
	public				KeyPairParamRep(AlgorithmID p)
	{
		// The clone keeps changes made through this object's setters from reaching the caller's
		// AlgorithmID, and the reverse; a null argument throws NullPointerException.
		algorithm = (AlgorithmID)p.clone();
	}
//------------------------------------------------------------------------------
	public KeyPairParamRep(byte[] enc)
		throws	ASN1Exception
	{
		DERDecoder	decoder = new DERDecoder(enc);
		algorithm = new AlgorithmID();
		// Any ASN1Exception from a malformed encoding propagates out of the constructor.
		algorithm.decode(decoder);
	}
//------------------------------------------------------------------------------
	public	final String		getAlg()
	{
		return algorithm.getAlg();
	}
//------------------------------------------------------------------------------
	public final String			getAlgName()
	{
		return algorithm.getAlgName();
	}
//------------------------------------------------------------------------------
	public final byte[] getEncoded()
	{
		byte[]	p = null;
		try
		{
			DEREncoder	encoder = new DEREncoder();
			// Only ASN1Exception is caught and turned into a null result; other runtime exceptions
			// from encode() still propagate.
			algorithm.encode(encoder);
			p = encoder.toByteArray();
		}
		catch(ASN1Exception ign)
		{
		}
		return p;
	}
//------------------------------------------------------------------------------
	public final String		getOID()
	{
		return OID;
	}
//------------------------------------------------------------------------------
	public final byte[]		getParameter()
	{
		return algorithm.getParameter();
	}
//------------------------------------------------------------------------------
	public final void		setAlgorithm(ASN1OID p)
	{
		algorithm.setAlgorithm(p);	
	}
//------------------------------------------------------------------------------
	public final void		setAlgorithm(String name)
	{
		algorithm.setAlgorithm(name);
	}
//------------------------------------------------------------------------------
	public final void		setParameter(byte [] p)
	{
		algorithm.setParameter(p);	
	}
//------------------------------------------------------------------------------
}
