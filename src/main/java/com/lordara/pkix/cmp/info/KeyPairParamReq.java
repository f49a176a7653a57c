/*
 * Holds one object identifier as an info content, either given directly and kept by reference or
 * decoded from DER bytes. getEncoded() writes that identifier as a DER OBJECT IDENTIFIER each time
 * it is called. The static ASN1OID constants are ready-made values for callers to pass to the
 * constructor.
 */
package com.lordara.pkix.cmp.info;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;

/**
 *
 * <b>KeyPairParamReqContent</b> ::= OBJECT IDENTIFIER (the algorithm used the
 * subject key pair)
 */
public
final class KeyPairParamReq
	implements InfoTypeAndValueContent
{
//------------------------------------------------------------------------------
	public static final String		OID =	"1.3.6.1.5.5.7.4.10";
	public static final ASN1OID		rsa = new ASN1OID("1.2.840.113549.1.1.1"),
                                    dsa = new ASN1OID("1.2.840.10040.4.1"),
                                    dh  = new ASN1OID("1.2.840.10046.2.1"),
									ec  = new ASN1OID("1.2.840.10045.2.1"),
                                    kcdsa = new ASN1OID("1.2.410.200004.1.21");
//------------------------------------------------------------------------------
	private ASN1OID					algorithmOid;
//------------------------------------------------------------------------------
	public				KeyPairParamReq(ASN1OID oid)
	{
		algorithmOid = oid;
	}
//------------------------------------------------------------------------------
	public				KeyPairParamReq(byte[] p)
		throws	ASN1Exception
	{
		// The input must hold a DER OBJECT IDENTIFIER; a malformed value raises ASN1Exception from
		// the constructor.
		algorithmOid = 	new DERDecoder(p).decodeObjectIdentifier();
	}
//------------------------------------------------------------------------------
	public final String	getAlgName()
	{
		// Both the name and the dotted value come from ASN1OID; a null OID passed to the first
		// constructor throws NullPointerException here.
		return algorithmOid.getName();
	}
//------------------------------------------------------------------------------
	public final String	getAlgOID()
	{
		return algorithmOid.get();
	}
//------------------------------------------------------------------------------
	public final byte[]	getEncoded()
	{
		byte[]	p = null;
		try
		{
			DEREncoder	encoder = new DEREncoder();
			// Only ASN1Exception becomes a null return; any other runtime exception propagates to
			// the caller.
			encoder.encodeObjectIdentifier(algorithmOid);
			p = encoder.toByteArray();
		}
		catch(ASN1Exception ign)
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
}
