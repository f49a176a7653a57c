package com.priretec.fido.util;

import android.util.Base64;

/**
 * Base64 URL-safe without padding (UAF's base64url).
 */
public class FidoBase64Url {

	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	public static String encode(byte[] data) {
		return data == null ? null : Base64.encodeToString(data, FLAGS);
	}

	public static byte[] decode(String data) {
		return data == null ? null : Base64.decode(data, FLAGS);
	}
}
