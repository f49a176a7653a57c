package com.priretec.fido.uaf.util;

import java.util.Base64;

/**
 * Base64url (RFC 4648 section 5, no padding) as UAF messages carry binary values:
 * decodeUrlSafe(String) turns the encoded text back into bytes, encodeUrlSafe(byte[]) gives the
 * encoded form of raw bytes.
 */
public class Base64URLHelper {

	public static String encodeUrlSafeToString(byte[] data) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
	}

	public static byte[] decodeUrlSafe(String encoded) {
		return decode(encoded);
	}

	public static byte[] encodeUrlSafe(byte[] data) {
		return Base64.getUrlEncoder().withoutPadding().encode(data);
	}

	/**
	 * Accepts base64url with or without padding, and plain base64.
	 */
	public static byte[] decode(String encoded) {
		return Base64.getUrlDecoder().decode(encoded.trim().replace('+', '-').replace('/', '_'));
	}
}
