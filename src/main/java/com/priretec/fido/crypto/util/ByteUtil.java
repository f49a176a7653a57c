package com.priretec.fido.crypto.util;

import com.dalleria.common.util.OPBase64URLHelper;

import java.io.ByteArrayOutputStream;

public class ByteUtil {

	// Joins the arrays in order; null ones are skipped.
	public static byte[] combine(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			if (part != null) {
				out.write(part, 0, part.length);
			}
		}
		return out.toByteArray();
	}

	// the bytes a base64url text (a KeyID) stands for
	public static byte[] toBytes(String base64Url) {
		return OPBase64URLHelper.decode(base64Url);
	}
}
