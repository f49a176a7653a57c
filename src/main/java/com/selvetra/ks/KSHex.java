package com.selvetra.ks;

/** Hex text of byte arrays. */
public class KSHex
{
	private static final char[] LOWER = "0123456789abcdef".toCharArray();
	private static final char[] UPPER = "0123456789ABCDEF".toCharArray();

	private static String encode(byte[] data, char[] digits, String separator)
	{
		if (data == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++)
		{
			if (i > 0)
				sb.append(separator);
			sb.append(digits[(data[i] >> 4) & 0x0f]).append(digits[data[i] & 0x0f]);
		}
		return sb.toString();
	}

	public static String encodeLower(byte[] data)
	{
		return encode(data, LOWER, "");
	}

	public static String encodeUpper(byte[] data)
	{
		return encode(data, UPPER, "");
	}

	/** Lowercase with a space between bytes, e.g. "0a 1b 2c". */
	public static String encodeLowerSpace(byte[] data)
	{
		return encode(data, LOWER, " ");
	}
}
