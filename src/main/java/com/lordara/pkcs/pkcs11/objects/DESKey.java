/*
 * Models a DES secret key object whose key type is set to 19 and whose value is a byte-array
 * attribute of type 17. The value is filled from a token object through getInstance, or from a
 * javax.crypto key's encoding. getAsSecretKey turns the stored bytes back into a DES
 * SecretKeySpec.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Vector;

import javax.crypto.spec.SecretKeySpec;

public class DESKey extends SecretKey
{
	protected ByteArrayAttribute value;

	public DESKey()
	{
		super();
		setKeyType(19L);
		value = new ByteArrayAttribute(17L);
	}

	protected DESKey (PKCS11 p11, long session, long objectHandle)
		throws PKCS11Exception
	{
		super(p11, session, objectHandle);
		setKeyType(19L);
		value = new ByteArrayAttribute(17L);
		PKCS11Object.getAttributeValue(p11, session, objectHandle, value);
	}

	public DESKey (javax.crypto.SecretKey key)
		throws InvalidKeyException
	{
		this();
		setValue(key.getEncoded());
	}

	public static PKCS11Object getInstance (PKCS11 p11, long session, long objectHandle)
		throws PKCS11Exception
	{
		return new DESKey (p11, session, objectHandle);
	}

	public javax.crypto.SecretKey getAsSecretKey()
		throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException
	{
		// Only a present value converts; a value that was never read or set raises
		// InvalidKeyException.
		if (value.isPresent() == false) throw new InvalidKeyException("Can't convert to javax.crypto.SecretKey");

		byte[] valueBytes = (byte[])value.getBytes();

		return new SecretKeySpec(valueBytes, "DES");
	}

	public Vector getCkAttributes()
	{
		Vector v = super.getCkAttributes();

		if (value.isPresent()) v.addElement(value.getCkAttribute());

		return v;
	}

	public ByteArrayAttribute getValue()
	{
		return value;
	}

	public void setValue(byte[] valueBytes)
		throws InvalidKeyException
	{
		// Any length other than 8 is rejected before storing, so the attribute keeps its old
		// value. A null array fails at this length check.
		if (valueBytes.length != 8) throw new InvalidKeyException();

		value.setBytes(valueBytes);
	}
}
