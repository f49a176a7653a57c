package com.lordara.pkcs.pkcs11.objects;

import java.math.BigInteger;

/**
* This class supports building and reading of attributes that are
* a byte array. Examples include public key values, modulus,
* exponent, etc.
*/
public class ByteArrayAttribute extends PKCS11Attribute
{

	public ByteArrayAttribute (long attribType)
	{
		super(attribType);
	}

	/**
	* Returns an java.math.BigInteger representation of this attribute.
	*/
	public BigInteger getBigInteger()
	{

		// Reads the bytes as an unsigned magnitude. For example, {0xFF} becomes 255, not -1.
		return (ckAttribute.value == null)? null : new BigInteger(1, (byte[])ckAttribute.value);
	}

	/**
	* Returns a byte[] representation of this attribute.
	*/
	public byte[] getBytes()
	{

		return (byte[])ckAttribute.value;
	}

	/**
	* Sets the value for this attribute using a BigInteger.
	* A leading zero sign byte is dropped from the stored value.
	*/
	public void  setBigInteger(BigInteger number)
	{
		if (number == null) {
			setPresent(false);
		} else {
			setPresent(true);
			byte[] val = number.toByteArray();
			// toByteArray adds a 0x00 sign byte when the top bit is set. For example, 255 gives
			// {0x00, 0xFF}, which is stored as {0xFF}. getBigInteger restores the value because it
			// reads the bytes as unsigned.
			if( val.length > 0 && val[0] == 0 ){
				byte[] trimmedArray = new byte[val.length-1];
				System.arraycopy(val, 1, trimmedArray, 0, trimmedArray.length);
				ckAttribute.value = trimmedArray;
			} else {
				ckAttribute.value = val;
			}
		}
	}

	/**
	* Sets the value for this attribute using a byte[].
	*/
	public void setBytes(byte[] value)
	{
		// A null value marks the attribute absent and leaves the old value in place. Callers that
		// build templates skip absent attributes.
		if (value == null) {
			setPresent(false);
		} else {
			setPresent(true);
			ckAttribute.value = value;
		}
	}
}
