package com.lordara.android.sfilter.util;

import java.util.Base64;

/**
 * Base64 인코딩/디코딩과 PEM 출력용 블록 인코딩.
 */
public class Base64Util {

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
		com.lordara.pki.util.Base64Util.encodeBlock(in, count, out);
	}
}
