package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;
import com.lordara.pkcs.pkcs11.data.CK_ATTRIBUTE;

import java.util.Vector;

/**
* Class that wraps a smartcard certificate object.
*/
public class Certificate extends Storage
{
	protected LongAttribute certificateType;

	/**
	* Creates a new certificate object using the
	* protected constructor of PKCS11Object.
	*/
	public Certificate()
	{
		super();
		// Sets the object class before the attribute is read, so the type is known even if the
		// read fails.
		setObjectClass(1L);
		certificateType = new LongAttribute (128L);
	}

	protected Certificate (PKCS11 p11, long session, long objectHandle)
		throws PKCS11Exception
	{
		super (p11, session, objectHandle);
		setObjectClass(1L);
		certificateType = new LongAttribute (128L);
		PKCS11Object.getAttributeValue(p11, session, objectHandle, certificateType);
	}

	public static PKCS11Object getInstance (PKCS11 p11, long session, long objectHandle)
		throws PKCS11Exception
	{
		PKCS11Object returnObj = null;
		// Reads only attribute 128 to choose the subclass, before any full object is built.
		CK_ATTRIBUTE[] templ = p11.C_GetAttributeValue(
			session,
			objectHandle,
			new long[] { 128L });

		long certType = templ[0].getLong();

		// For any type value other than 0 or 1, this returns null, and callers must handle that.
		if (certType == 0L)
		{
			returnObj = X509PublicKeyCertificate.getInstance(p11, session, objectHandle);
		}
		else if (certType == 1L)
		{
			returnObj = X509AttributeCertificate.getInstance(p11, session, objectHandle);
		}

		return returnObj;
	}

	/**
	* Returns the CKA_CERTIFICATE_TYPE.
	*/
	public LongAttribute getCertificateType()
	{
		return certificateType;
	}

	/**
	* Returns the certificate specific attributes as a vector of
	* CK_ATTRIBUTEs.
	* <BR>Used by PKCS11Object to create CK_TEMPLATE for some methods.
	*/
	public Vector getCkAttributes()
	{
		Vector v = super.getCkAttributes();

		// Adds the attribute only when it is present, so unset attributes never reach the token
		// template.
		if (certificateType.isPresent())
		{
			v.addElement(certificateType.getCkAttribute());
		}

		return v;
	}

	/**
	* Sets the CKA_CERTIFICATE_TYPE
	*/
	public void setCertificateType(long ctype)
	{
		certificateType.setLongValue(ctype);
	}
}
