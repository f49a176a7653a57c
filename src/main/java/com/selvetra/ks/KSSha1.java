package com.selvetra.ks;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** SHA-1 (20 bytes). */
public class KSSha1
{
	private final MessageDigest md;

	public KSSha1()
	{
		md = newDigest("SHA-1");
	}

	static MessageDigest newDigest(String name)
	{
		try {
			return MessageDigest.getInstance(name);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void update(byte[] in, int off, int len)
	{
		md.update(in, off, len);
	}

	/** Writes the digest at out[off] and resets. */
	public int doFinal(byte[] out, int off)
	{
		byte[] d = md.digest();
		System.arraycopy(d, 0, out, off, d.length);
		return d.length;
	}

	public byte[] digest(byte[] in)
	{
		return md.digest(in);
	}
}
