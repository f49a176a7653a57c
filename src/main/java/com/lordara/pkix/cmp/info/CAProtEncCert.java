/*
 * Holds one X.509 certificate as an info content identified by OID. It is built either from a
 * certificate object, kept by reference, or from DER bytes parsed by X509CertImpl, which throws
 * CertificateException on bad input; getEncoded() returns the certificate's own encoding.
 */
package com.lordara.pkix.cmp.info;

import com.lordara.x509.X509CertImpl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 *
 * <b>CAProtEncCertContent</b> ::= Certificate
 *
 */
public
final class CAProtEncCert
	implements InfoTypeAndValueContent
{
//------------------------------------------------------------------------------
	public static final String	OID	=	"1.3.6.1.5.5.7.4.1";
//------------------------------------------------------------------------------
	private X509Certificate		certificate;
//------------------------------------------------------------------------------
	public CAProtEncCert		(X509Certificate cert)
	{
		certificate = cert;
	}
//------------------------------------------------------------------------------
	public CAProtEncCert		(byte[] enc)
		throws	CertificateException
	{
		certificate = new X509CertImpl(enc);
	}
//------------------------------------------------------------------------------
	public final X509Certificate getCertificate()
	{
		return certificate;
	}
//------------------------------------------------------------------------------
	public final byte[] getEncoded()
	{
		byte[] p = null;
		try
		{
			// Any failure here is swallowed, including a NullPointerException when built with a
			// null certificate, so callers get null instead of an exception.
			p = certificate.getEncoded();
		}
		catch (Exception ign)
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
}
