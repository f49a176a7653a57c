/*
 * Models a DESede secret key object with a byte-array value attribute of type 17. setValue picks
 * the key type from the value length, so key type and length stay matched when the key is set from
 * Java. A key read from a token instead takes whatever key type its caller passes to getInstance.
 * getAsSecretKey returns the stored bytes as a DESede SecretKeySpec.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Vector;

import javax.crypto.spec.SecretKeySpec;

public class DESedeKey extends SecretKey
{
	protected ByteArrayAttribute value;

	public DESedeKey()
	{
		super();
		setKeyType(21L);
		value = new ByteArrayAttribute(17L);
	}

	protected DESedeKey (PKCS11 p11, long session, long objectHandle, long keyType)
		throws PKCS11Exception
	{
		super (p11, session, objectHandle);
		setKeyType (keyType);
		value = new ByteArrayAttribute (17L);
		PKCS11Object.getAttributeValue(p11, session, objectHandle, value);
	}

	public DESedeKey (javax.crypto.SecretKey key)
		throws InvalidKeyException
	{
		this();
		setValue(key.getEncoded());
	}

	public static PKCS11Object getInstance (PKCS11 p11, long session, long objectHandle, long keyType)
		throws PKCS11Exception
	{
		return new DESedeKey (p11, session, objectHandle, keyType);
	}

	public javax.crypto.SecretKey getAsSecretKey()
		throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException
	{
		if (value.isPresent() == false)
		{
			throw new InvalidKeyException("Can't convert to javax.crypto.SecretKey");
		}

		byte[] valueBytes = (byte[]) value.getBytes();

		return new SecretKeySpec(valueBytes, "DESede");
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
		// A 24-byte value sets key type 21 and a 16-byte value sets 20. Any other length throws
		// before either the value or the key type changes, so a 16-byte key built through the
		// no-argument constructor ends with type 20, not the default 21.
		if (valueBytes.length == 24)
		{
			setKeyType (21L);
		}
		else if (valueBytes.length == 16)
		{
			setKeyType (20L);
		}
		else throw new InvalidKeyException();

		value.setBytes(valueBytes);
	}
}
