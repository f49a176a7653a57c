package com.priretec.fido.util;

import com.dalleria.common.util.OPBase64URLHelper;

/**
 * Base64 URL-safe without padding (UAF's base64url).
 */
public class FidoBase64Url {

	public static String encode(byte[] data) {
		return OPBase64URLHelper.encodeToString(data);
	}

	public static byte[] decode(String data) {
		return OPBase64URLHelper.decode(data);
	}
}
