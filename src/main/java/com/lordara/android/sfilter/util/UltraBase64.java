package com.lordara.android.sfilter.util;

import java.util.Base64;

/**
 * Base64 인코딩/디코딩. 디코딩은 Base64 문자가 아닌 문자(줄바꿈 등)를 건너뛴다.
 */
public class UltraBase64 {

	/**
	 * @param lineSep true 이면 76 문자마다 "\r\n" 으로 줄을 나눈다.
	 */
	public static String encodeToString(byte[] data, boolean lineSep) {
		if (lineSep)
			return Base64.getMimeEncoder(76, new byte[] { '\r', '\n' }).encodeToString(data);
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(byte[] data) {
		return Base64.getMimeDecoder().decode(data);
	}

	public static byte[] decode(String data) {
		return Base64.getMimeDecoder().decode(data);
	}
}
