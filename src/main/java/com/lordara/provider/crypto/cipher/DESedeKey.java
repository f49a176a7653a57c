package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.Zeroizable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A Triple DES (DES-EDE) key: three DES keys of 8 bytes. A 16-byte key is the two-key form,
 * whose third key is the first.
 */
public class DESedeKey implements SecretKey, Zeroizable, Externalizable, javax.crypto.SecretKey
{
	private byte[] keyBytes;

	/**
	 * Default constructor for externalization.
	 */
	public DESedeKey()
	{
	}

	public DESedeKey(byte[] key)
	{
		keyBytes = new byte[24];
		if (key.length >= 24) {
			System.arraycopy(key, 0, keyBytes, 0, 24);
		} else {
			System.arraycopy(key, 0, keyBytes, 0, 16);
			System.arraycopy(key, 0, keyBytes, 16, 8);
		}
	}

	public DESedeKey(byte[] key1, byte[] key2, byte[] key3)
	{
		keyBytes = new byte[24];
		System.arraycopy(key1, 0, keyBytes, 0, 8);
		System.arraycopy(key2, 0, keyBytes, 8, 8);
		System.arraycopy(key3, 0, keyBytes, 16, 8);
	}

	private DESKey part(int i)
	{
		byte[] k = new byte[8];
		System.arraycopy(keyBytes, i * 8, k, 0, 8);
		return new DESKey(k);
	}

	public DESKey getKey1()
	{
		return part(0);
	}

	public DESKey getKey2()
	{
		return part(1);
	}

	public DESKey getKey3()
	{
		return part(2);
	}

	public String getAlgorithm()
	{
		return "DESede";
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
