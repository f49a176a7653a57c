package com.priretec.fido.codec;

import com.priretec.fido.util.FidoBase64Url;

public class ValueEncoder {

	public static String encode(byte[] data) {
		return FidoBase64Url.encode(data);
	}
}
