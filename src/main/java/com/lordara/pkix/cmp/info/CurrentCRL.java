/*
 * Holds one X.509 CRL as an info content identified by OID. It is taken either as an X509CRL
 * object kept by reference or parsed from DER bytes by X509CRLImpl, which throws CRLException on
 * bad input.
 */
package com.lordara.pkix.cmp.info;

import com.lordara.x509.X509CRLImpl;

import java.security.cert.CRLException;
import java.security.cert.X509CRL;

/**
 *
 * <b>CurrentCRLContent</b> ::= CertificateList
 */
public
final class CurrentCRL
	implements InfoTypeAndValueContent
{
//------------------------------------------------------------------------------
	public static final String	    OID	=	"1.3.6.1.5.5.7.4.6";
//------------------------------------------------------------------------------
	private X509CRL			crl;
//------------------------------------------------------------------------------
	public				CurrentCRL(X509CRL c)
	{
		crl = c;
	}
//------------------------------------------------------------------------------
	public				CurrentCRL(byte[] b)
		throws	CRLException
	{
		crl = new X509CRLImpl(b);
	}
//------------------------------------------------------------------------------
	public final X509CRL	getCRL()
	{
		return crl;
	}
//------------------------------------------------------------------------------
	public final byte[]		getEncoded()
	{
		byte[]	p = null;
		try
		{
			// Failures from the CRL's own encoding, or a NullPointerException when constructed
			// with null, are caught, and null is returned instead.
			p = crl.getEncoded();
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
}
