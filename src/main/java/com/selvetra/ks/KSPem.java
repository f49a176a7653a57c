package com.selvetra.ks;

/** PEM text to DER. */
public class KSPem
{
	/** Drops the "-----BEGIN/END ...-----" lines and white space and decodes the Base64 between. */
	public static byte[] decode(String pem)
	{
		StringBuilder sb = new StringBuilder();
		for (String line : pem.split("\r?\n"))
		{
			if (line.startsWith("-----"))
				continue;
			sb.append(line.trim());
		}
		return KSBase64.decode(sb.toString());
	}
}
