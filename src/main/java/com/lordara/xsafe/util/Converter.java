package com.lordara.xsafe.util;

/**
 * Conversions between password characters and bytes, one byte a character (the low eight bits).
 */
public class Converter {

	public static byte[] charArrayToByteArray(char[] chars) {
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++)
			bytes[i] = (byte) chars[i];
		return bytes;
	}

	public static char[] byteArrayToCharArray(byte[] bytes) {
		char[] chars = new char[bytes.length];
		for (int i = 0; i < bytes.length; i++)
			chars[i] = (char) (bytes[i] & 0xff);
		return chars;
	}
}
