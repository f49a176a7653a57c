package com.selvetra.ks;

import java.security.MessageDigest;

/** SHA-256 (32 bytes). */
public class KSSha2
{
	private final MessageDigest md = KSSha1.newDigest("SHA-256");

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
