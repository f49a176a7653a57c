package com.selvetra.ks;

import java.security.SecureRandom;

/** Random bytes from the platform's SecureRandom. */
public class SecureRandomBytes
{
	private final SecureRandom random = new SecureRandom();

	public SecureRandomBytes()
	{
	}

	/** The mode argument is kept for callers; every mode draws from SecureRandom. */
	public SecureRandomBytes(short mode)
	{
	}

	public byte[] getBytes(int length)
	{
		byte[] b = new byte[length];
		random.nextBytes(b);
		return b;
	}

	public byte[] randomBytes(int length)
	{
		return getBytes(length);
	}

	public byte[] generate(int length)
	{
		return getBytes(length);
	}
}
