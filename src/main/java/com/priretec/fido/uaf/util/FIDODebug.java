package com.priretec.fido.uaf.util;

import java.util.Arrays;

/**
 * Null-safe equality of assertion fields (two nulls are equal).
 */
public class FIDODebug {

	public static boolean isEqualBytes(byte[] a, byte[] b) {
		return Arrays.equals(a, b);
	}

	public static boolean isEqualShort(Short a, Short b) {
		return isEqualBoxed(a, b);
	}

	public static boolean isEqualInteger(Integer a, Integer b) {
		return isEqualBoxed(a, b);
	}

	public static boolean isEqualBoxed(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isEqualByteArrays(byte[][] a, byte[][] b) {
		return Arrays.deepEquals(a, b);
	}
}
