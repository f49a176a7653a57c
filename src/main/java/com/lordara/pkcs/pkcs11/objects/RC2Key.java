/*
 * Models an RC2 secret key with a value attribute and a length attribute. It can be created empty,
 * read from a token, or copied from a javax.crypto key's encoding. getAsSecretKey turns the stored
 * bytes back into a SecretKeySpec labelled RC2.
 */
package com.lordara.pkcs.pkcs11.objects;

import com.lordara.pkcs.pkcs11.PKCS11;
import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Vector;

import javax.crypto.spec.SecretKeySpec;

public class RC2Key extends SecretKey
{
    protected ByteArrayAttribute value;
    protected LongAttribute len;

    public RC2Key()
    {
        setKeyType(17L);
        value = new ByteArrayAttribute(17);
        len = new LongAttribute(353);
    }

    protected RC2Key(PKCS11 p, long s, long o)
            throws PKCS11Exception
    {
        super(p, s, o);
        setKeyType(17L);
        value = new ByteArrayAttribute(17);
        len = new LongAttribute(353);
        getAttributeValue(p, s, o, value);
        getAttributeValue(p, s, o, len);
    }

	/**
	 * this() must run first because it creates the attribute objects used here. The encoded bytes
	 * go through setValue, so its length check applies. Clearing len's present flag afterwards
	 * makes getCkAttributes emit the value but not the length.
	 */
	public RC2Key(javax.crypto.SecretKey key) throws InvalidKeyException
	{
		this();
		this.setValue(key.getEncoded());
		len.setPresent(false);
	}

    public static PKCS11Object getInstance(PKCS11 p, long s, long o)
            throws PKCS11Exception
    {
        return new RC2Key(p, s, o);
    }

	/**
	 * Throws when value is not marked present; otherwise it wraps the stored bytes unchanged under
	 * the algorithm name RC2.
	 */
	public javax.crypto.SecretKey getAsSecretKey() throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException
	{
		if (!value.isPresent())
			throw new InvalidKeyException("Can't convert to javax.crypto.SecretKey");
		byte[] val = value.getBytes();
		return new SecretKeySpec(val, "RC2");
	}

    public Vector getCkAttributes()
    {
        Vector vec = super.getCkAttributes();
        if(value.isPresent())
        {
            vec.addElement(value.getCkAttribute());
        }
        if(len.isPresent())
        {
            vec.addElement(len.getCkAttribute());
        }
        return vec;
    }

    public LongAttribute getLen()
    {
        return len;
    }

    public ByteArrayAttribute getValue()
    {
        return value;
    }

    public void setLen(long val)
    {
        len.setLongValue(val);
    }

    /**
     * Accepts 1 to 128 bytes. A 16-byte key is stored, while an empty array or a 129-byte one
     * throws InvalidKeyException and leaves the previous value as it was.
     */
    public void setValue(byte val[])
            throws InvalidKeyException
    {
        if(val.length <= 0 || val.length > 128)
        {
            throw new InvalidKeyException();
        } else
        {
            value.setBytes(val);
            return;
        }
    }
}
