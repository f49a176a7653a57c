package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.Zeroizable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A Rijndael (AES) key of 16, 24 or 32 bytes.
 */
public class RijndaelKey implements SecretKey, Zeroizable, Externalizable, javax.crypto.SecretKey
{
	private byte[] keyBytes;

	/**
	 * Default constructor for externalization.
	 */
	public RijndaelKey()
	{
	}

	public RijndaelKey(byte[] key)
	{
		if (key.length != 16 && key.length != 24 && key.length != 32)
			throw new IllegalArgumentException("Rijndael key must be 16, 24 or 32 bytes");
		keyBytes = key.clone();
	}

	public String getAlgorithm()
	{
		return "AES";
	}

	public byte[] getEncoded()
	{
		return keyBytes.clone();
	}

	public String getFormat()
	{
		return "RAW";
	}

	public void readExternal(ObjectInput in) throws IOException
	{
		int len = in.read();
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
