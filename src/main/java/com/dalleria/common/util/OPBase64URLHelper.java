package com.dalleria.common.util;

import android.util.Base64;

/**
 * Base64 URL-safe without padding, as the UAF messages carry binary values.
 */
public class OPBase64URLHelper {

	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	public static byte[] decode(String data) {
		return data == null ? null : Base64.decode(data, FLAGS);
	}

	public static String encodeToString(byte[] data) {
		return data == null ? null : Base64.encodeToString(data, FLAGS);
	}
}
