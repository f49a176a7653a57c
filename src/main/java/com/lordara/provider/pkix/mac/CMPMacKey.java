package com.lordara.provider.pkix.mac;

import com.lordara.cryptox.SecretKey;

/**
 * The shared secret of a CMP password-based MAC (RFC 4210 PasswordBasedMac).
 */
public class CMPMacKey implements SecretKey
{
	private byte[] key;

	public CMPMacKey(byte[] key)
	{
		this.key = key.clone();
	}

	public String getAlgorithm()
	{
		return "CMPMac";
	}

	public String getFormat()
	{
		return "RAW";
	}

	public byte[] getEncoded()
	{
		return key.clone();
	}
}
