/*
 * Holds raw DES key material as an 8-byte array. The bytes can be read back as a copy, serialized
 * with a one-byte length prefix, and wiped in place.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.Zeroizable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This is a DES key implementation. <br>
 * <br>
 */
public class DESKey implements SecretKey, Zeroizable, Externalizable, javax.crypto.SecretKey
{
	private byte[] keyBytes;

	/**
	 * Default constructor for externalization.
	 */
	public DESKey()
	{
	}

	/**
	 * Constructor, gets one 8 bytes of key material.
	 */
	public DESKey(byte[] key)
	{
		keyBytes = new byte[8];
		// Only bytes 0 to 7 are kept. A longer array is truncated, and a shorter one makes
		// arraycopy throw.
		System.arraycopy(key, 0, keyBytes, 0, 8);
	}

	public String getAlgorithm()
	{
		return "DES";
	}

	public byte[] getEncoded()
	{
		byte[] ret = new byte[8];
		System.arraycopy(keyBytes, 0, ret, 0, 8);
		return ret;
	}

	public String getFormat()
	{
		return "RAW";
	}

	public void readExternal(ObjectInput in) throws IOException
	{
		// The length is a single unsigned byte. At end of stream, read returns -1 and the array
		// allocation fails.
		int	len	= in.read();
		keyBytes = new byte[len];
		in.readFully(keyBytes, 0, len);
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.write((byte) keyBytes.length);
		out.write(keyBytes);
	}

	public void zeroize()
	{
		for (int i = 0; i < keyBytes.length; i++)
			keyBytes[i] = 0;
	}
}
