package com.lordara.provider.crypto.mac;

import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.Zeroizable;

/**
 * A secret key for HMAC: its raw bytes.
 */
public class HMACKey implements SecretKey, Zeroizable
{
	private byte[] key;

	public HMACKey(byte[] key)
	{
		this.key = key.clone();
	}

	public String getAlgorithm()
	{
		return "HMAC";
	}

	public String getFormat()
	{
		return "RAW";
	}

	public byte[] getEncoded()
	{
		return key.clone();
	}

	public void zeroize()
	{
		for (int i = 0; i < key.length; i++) key[i] = 0;
	}
}
