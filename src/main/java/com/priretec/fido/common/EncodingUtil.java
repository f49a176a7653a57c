package com.priretec.fido.common;

import com.priretec.fido.util.FidoBase64Url;

public class EncodingUtil {

	public static String encodeToString(byte[] data) {
		return FidoBase64Url.encode(data);
	}
}
