package com.lordara.android.sfilter.util;

import java.util.Base64;

/**
 * Base64 인코딩/디코딩과 PEM 출력용 블록 인코딩.
 */
public class Base64Util {

	private static final byte[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

	public static byte[] encode(byte[] data) {
		return Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] data) {
		return Base64.getMimeDecoder().decode(data);
	}

	/**
	 * 최대 3 바이트를 4 문자로 인코딩한다. count 가 3 미만이면 나머지를 '=' 로 채운다.
	 */
	public static void encodeBlock(byte[] in, int count, byte[] out) {
		int n = Math.min(count, 3);
		int b0 = in[0] & 0xff;
		int b1 = n > 1 ? in[1] & 0xff : 0;
		int b2 = n > 2 ? in[2] & 0xff : 0;
		out[0] = ALPHABET[b0 >> 2];
		out[1] = ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)];
		out[2] = n > 1 ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : (byte) '=';
		out[3] = n > 2 ? ALPHABET[b2 & 0x3f] : (byte) '=';
	}
}
