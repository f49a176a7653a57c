/*
 * Decodes form-style URL encoding: '+' becomes a space, and each run of %XX escapes is gathered
 * into bytes and decoded together with the given charset, so multi-byte characters split across
 * escapes come out whole. The one-argument form uses URLEncoder's default charset, taken from the
 * file.encoding property, and returns null if that charset is unsupported.
 */
package com.lordara.android.sfilter.util;

import java.io.UnsupportedEncodingException;

public class URLDecoder {

	static private String defaultEncoding = URLEncoder.defaultCharset;

	public static String decode(String input) {
		String decode = null;
		try {
			decode = URLDecoder.decode(input, defaultEncoding);
		} catch (UnsupportedEncodingException e) {
			decode = null;
		}
		return decode;
	}

	public static String decode(String s, String enc)
			throws UnsupportedEncodingException {

		boolean needToChange = false;
		int numChars = s.length();
		StringBuffer sb = new StringBuffer(numChars > 500 ? numChars / 2
				: numChars);
		int i = 0;
		int ch = 0;
		byte[] bytes = null;

		if (enc.length() == 0) {
			throw new UnsupportedEncodingException(
					"URLDecoder: empty string enc parameter");
		}

	
		while (i < numChars) {
			ch = s.charAt(i);
			switch (ch) {
			case '+':
				sb.append(' ');
				i++;
				needToChange = true;
				break;
			case '%':
				try {
					if (bytes == null)
						bytes = new byte[(numChars - i) / 3];
					int pos = 0;

					while (((i + 2) < numChars) && (ch == '%')) {
						int v = Integer.parseInt(s.substring(i + 1, i + 3), 16);
						bytes[pos++] = (byte) v;
						i += 3;
						if (i < numChars)
							ch = s.charAt(i);
					}
					// A '%' with fewer than two characters after it, as at the end of "ab%4",
					// throws.
					if ((i < numChars) && (ch == '%'))
						throw new IllegalArgumentException(
								"URLDecoder: Incomplete trailing escape (%) pattern");

					sb.append(new String(bytes, 0, pos, enc));
				} catch (NumberFormatException e) {
					throw new IllegalArgumentException(
							"URLDecoder: Illegal hex characters in escape (%) pattern - "
									+ e.getMessage());
				}
				needToChange = true;
				break;
			default:
				sb.append((char) ch);
				i++;
				break;
			}
		}

		return (needToChange ? sb.toString() : s);
	}
    
}
