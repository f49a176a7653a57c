package com.priretec.fido.crypto.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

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

	public static byte[] toBytes(String text) {
		return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
	}
}
