package com.lordara.android.sfilter.util;

/**
 * 바이트 배열과 16진 문자열 간의 변환.
 */
public class Hex {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * 바이트 배열을 대문자 16진 문자열로 변환한다.
	 */
	public static String dumpHex(byte[] data) {
		if (data == null)
			return "";
		StringBuffer sb = new StringBuffer(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			sb.append(DIGITS[(data[i] >> 4) & 0x0f]).append(DIGITS[data[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * 바이트 배열을 구분 문자를 넣은 대문자 16진 문자열로 변환한다.
	 */
	public static String dumpHex(byte[] data, char separator) {
		if (data == null)
			return "";
		StringBuffer sb = new StringBuffer(data.length * 3);
		for (int i = 0; i < data.length; i++) {
			if (i > 0)
				sb.append(separator);
			sb.append(DIGITS[(data[i] >> 4) & 0x0f]).append(DIGITS[data[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * 16진 문자열을 바이트 배열로 변환한다. 대소문자를 가리지 않는다.
	 */
	public static byte[] parseHexaString(String hex) {
		int len = hex.length() / 2;
		byte[] out = new byte[len];
		for (int i = 0; i < len; i++) {
			int hi = Character.digit(hex.charAt(i * 2), 16);
			int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (hi < 0 || lo < 0)
				throw new IllegalArgumentException("Invalid hex string : " + hex);
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
