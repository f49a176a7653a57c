package com.dalleria.common.util;

import java.security.MessageDigest;
import java.util.Arrays;

public class OPByteUtils {

	// Wipes secret bytes (PIN, keys) once used.
	public static void initByteArray(byte[] data) {
		if (data != null) {
			Arrays.fill(data, (byte) 0);
		}
	}

	// Compares in constant time.
	public static boolean compareByteArray(byte[] a, byte[] b) {
		if (a == null || b == null) {
			return false;
		}
		return MessageDigest.isEqual(a, b);
	}
}
