package com.dalleria.oms.auth.utility.crypto;

import android.util.Base64;

/**
 * Alias of a key in the Android key store: the key id, base64 URL-safe.
 */
public class KeyAliasEncoder {

	public static String encode(byte[] id) {
		return Base64.encodeToString(id, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}
}
