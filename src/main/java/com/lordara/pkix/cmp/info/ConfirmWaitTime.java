/*
 * Holds one point in time as an info content encoded as a DER GeneralizedTime, defaulting to the
 * moment of construction. Dates are copied on the way in and out, so neither the caller's Date nor
 * the one returned by getWaitTime() can change the stored value.
 */
package com.lordara.pkix.cmp.info;

import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;

import java.util.Date;

/**
 *
 * <b>ConfirmWaitTimeContent</b> ::= GeneralizedTime
 */
public
final class ConfirmWaitTime
	implements  InfoTypeAndValueContent
{
//------------------------------------------------------------------------------
	public static final String	OID = "1.3.6.1.5.5.7.4.14";
//------------------------------------------------------------------------------
	private Date	waitTime;
//------------------------------------------------------------------------------
	public				ConfirmWaitTime()
	{
		waitTime = new Date();
	}
//------------------------------------------------------------------------------
	public				ConfirmWaitTime(Date t)
	{
		waitTime = new Date(t.getTime());
	}
//------------------------------------------------------------------------------
	public				ConfirmWaitTime(byte[] t)
		throws	Exception
	{
		DERDecoder	decoder = new DERDecoder(t);
		waitTime = decoder.decodeGeneralizedTime();
	}
//------------------------------------------------------------------------------
	public final byte[]	getEncoded()
	{
		byte[]	p = null;
		try
		{
			DEREncoder	encoder = new DEREncoder();
			// A new encoder is used on each call, so the bytes always follow the latest
			// setWaitTime(); any failure yields null rather than an exception.
			encoder.encodeGeneralizedTime(waitTime);
			p = encoder.toByteArray();
		}
		catch(Exception x)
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
	public final Date	getWaitTime()
	{
		return new Date(waitTime.getTime());
	}
//------------------------------------------------------------------------------
	public final void	setWaitTime(Date t)
	{
		// Passing null throws NullPointerException from t.getTime() and leaves the old value in
		// place.
		waitTime = new Date(t.getTime());
	}
//------------------------------------------------------------------------------
}
