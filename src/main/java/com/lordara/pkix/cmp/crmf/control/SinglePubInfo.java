package com.lordara.pkix.cmp.crmf.control;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.GeneralName;

import java.net.URL;

/**
 * Single Publish Information for the CRMF control.
 * 
 * 
 * SinglePubInfo ::= SEQUENCE { pubMethod INTEGER { dontCare (0), x500 (1),
 * web (2), ldap (3) }, pubLocation GeneralName OPTIONAL }
 * 
 * 
 * PKIPublicationInfo ::= SEQUENCE { action INTEGER { dontPublish (0)
 * pleasePublish (1) }, pubInfos SEQUENCE SIZE (1..MAX) OF SinglePubInfo
 * OPTIONAL }
 */
public class SinglePubInfo extends ASN1Object implements PKIXControl
{
	/**
	 * Indicator for "don't care"
	 * 
	 */
	public static final int	DONT_CARE	= 0;
	/**
	 * Indicator for X500 directory.
	 * 
	 */
	public static final int	X500		= 1;
	/**
	 * Indicator for web server.
	 * 
	 */
	public static final int	WEB			= 2;
	/**
	 * Indicator for LDAP server.
	 * 
	 */
	public static final int	LDAP		= 3;

	private int				method		= DONT_CARE;
	/**
	 * An empty GeneralName stands for an absent pubLocation; encode() skips it while isNullName()
	 * holds.
	 */
	private GeneralName		location	= new GeneralName();

	/**
	 * The default Constructor.
	 * 
	 */
	public SinglePubInfo()
	{
	}

	/**
	 * Constructs with the given method.
	 * 
	 * @param method
	 *            Indicator for the target location.
	 * 
	 */
	public SinglePubInfo(int method)
	{
		// Location stays empty, so only pubMethod is encoded.
		this.method = method;
	}

	/**
	 * Constructs with the given method and location,
	 * 
	 * @param method
	 *            Indicator for the target location.
	 * @param location
	 *            The location of the method.
	 */
	public SinglePubInfo(int method, String location)
	{
		this.method = method;
		// Choice 6 of GeneralName is used for the string, the same choice the LDAP and web setters
		// use.
		this.location.set(6, location);
	}

	/**
	 * Decodes this from the given <code>ASN1Decoder</code>.
	 * 
	 * @param decoder
	 *            ASN1Decoder
	 * @exception ASN1Exception
	 */
	public void decode(ASN1Decoder decoder) throws ASN1Exception
	{
		int st = decoder.decodeSequence();
		method = decoder.decodeIntegerAsInt();
		// Anything left in the sequence after pubMethod is read as pubLocation; otherwise location
		// is reset so an earlier value does not survive a re-decode.
		if (!decoder.endOf(st))
		{
			location.decode(decoder);
			decoder.endOf(st);
		} else
		{
			location.setNull();
		}
	}

	/**
	 * Encodes this.
	 * 
	 * @param encoder
	 *            ASN1Encoder
	 * @exception ASN1Exception
	 * @see com.lordara.asn1.useful.ASN1Object#encode(com.lordara.asn1.ASN1Encoder)
	 */
	public void encode(ASN1Encoder encoder) throws ASN1Exception
	{
		int st = encoder.encodeSequence();
		encoder.encodeInteger(method);
		// An unset location is omitted, matching the OPTIONAL pubLocation.
		if (!this.location.isNullName())
			this.location.encode(encoder);
		encoder.endOf(st);
	}

	/**
	 * Returns the current location.
	 * 
	 * @return A GeneralName value containing the current location.
	 * @see GeneralName
	 */
	public GeneralName getLocation()
	{
		// Returns the held object itself, so changes through it alter this instance without
		// setting modified.
		return this.location;
	}

	/**
	 * Returns the current method.
	 * 
	 * @return An integer representing the number of the current method.
	 */
	public int getMethod()
	{
		return method;
	}

	/**
	 * Sets the given string as the LDAP location of this.
	 * 
	 * @param location
	 *            A string representing the LDAP location.
	 */
	public void setLDAPLocatoin(String location)
	{
		modified = true;
		method = LDAP;
		this.location.set(6, location);
	}

	/**
	 * Sets the given URL as the LDAP location of this.
	 * 
	 * @param url
	 *            A <code>URL</code> representing the LDAP location.
	 * @see java.net.URL
	 */
	public void setLDAPLocatoin(URL url)
	{
		modified = true;
		method = LDAP;
		this.location.set(url);
	}

	/**
	 * Sets the given <code>GeneralName</code> as the location of this.
	 * 
	 * @param location
	 *            A value indicating the new location of this
	 * @see GeneralName
	 */
	public void setLocation(GeneralName location)
	{
		modified = true;
		// Stores the caller's object without copying; method is left unchanged.
		this.location = location;
	}

	/**
	 * Sets the given value as the method of this.
	 * 
	 * @param method
	 *            A integer representing the method of this.
	 */
	public void setMethod(int method)
	{
		modified = true;
		this.method = method;
	}

	/**
	 * Sets the given string as the WEB location of this.
	 * 
	 * @param location
	 *            A string representing the WEB location.
	 */
	public void setWebLocation(String location)
	{
		modified = true;
		method = WEB;
		this.location.set(6, location);
	}

	/**
	 * Sets the given URL as the WEB location of this.
	 * 
	 * @param url
	 *            A <code>URL</code> representing the WEB location.
	 * @see java.net.URL
	 */
	public void setWebLocation(URL url)
	{
		modified = true;
		method = WEB;
		this.location.set(url);
	}
}
