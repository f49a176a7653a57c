package com.dalleria.oms.asm.utility;

import com.priretec.fido.util.FidoBase64Url;

public class Base64URLHelper {

	public static byte[] decode(String data) {
		return FidoBase64Url.decode(data);
	}
}
