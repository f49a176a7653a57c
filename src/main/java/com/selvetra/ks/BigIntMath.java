package com.selvetra.ks;

import java.math.BigInteger;

/**
 * Unsigned big-number arithmetic on int[] words, least significant word first (the layout of
 * KSPkcs1.bytesToInts). Lengths are word counts. Results are trimmed to their significant words
 * (at least one); add and subtract leave theirs in sum and difference and return the length.
 */
public class BigIntMath
{
	public int[] sum;
	public int[] difference;

	public static int byteLength(int[] a, int words)
	{
		return (toBig(a, words).bitLength() + 7) / 8;
	}

	static BigInteger toBig(int[] a, int words)
	{
		int n = Math.min(words, a.length);
		byte[] b = new byte[n * 4];
		for (int i = 0; i < n; i++)
		{
			int w = a[i];
			int p = b.length - 4 * i - 4;
			b[p] = (byte) (w >>> 24);
			b[p + 1] = (byte) (w >>> 16);
			b[p + 2] = (byte) (w >>> 8);
			b[p + 3] = (byte) w;
		}
		return new BigInteger(1, b);
	}

	static int[] fromBig(BigInteger v)
	{
		int words = Math.max(1, (v.bitLength() + 31) / 32);
		int[] r = new int[words];
		for (int i = 0; i < words; i++)
			r[i] = v.shiftRight(32 * i).intValue();
		return r;
	}

	public int compare(int[] a, int aLen, int[] b, int bLen)
	{
		return toBig(a, aLen).compareTo(toBig(b, bLen));
	}

	public int add(int[] a, int aLen, int[] b, int bLen)
	{
		sum = fromBig(toBig(a, aLen).add(toBig(b, bLen)));
		return sum.length;
	}

	/** a - b for a >= b. */
	public int subtract(int[] a, int aLen, int[] b, int bLen)
	{
		difference = fromBig(toBig(a, aLen).subtract(toBig(b, bLen)));
		return difference.length;
	}

	public int[] multiply(int[] a, int aLen, int[] b, int bLen)
	{
		return fromBig(toBig(a, aLen).multiply(toBig(b, bLen)));
	}

	public int[] mod(int[] a, int aLen, int[] n, int nLen)
	{
		return fromBig(toBig(a, aLen).mod(toBig(n, nLen)));
	}

	public int[] modPow(int[] a, int aLen, int[] e, int eLen, int[] n, int nLen)
	{
		return fromBig(toBig(a, aLen).modPow(toBig(e, eLen), toBig(n, nLen)));
	}

	public int[] modExp(int[] a, int[] e, int[] n)
	{
		return modPow(a, a.length, e, e.length, n, n.length);
	}
}
