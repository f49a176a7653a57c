package com.priretec.fido.uaf.metadata;

/**
 * Accuracy of a code (PIN) user verification method (UAF metadata).
 */
public class CodeAccuracyDescriptor {

	private int base;

	private int minLength;

	private int maxRetries;

	private int blockSlowdown;

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String decode(String text) {
		return text;
	}

	// Hidden-string decoder of the obfuscated SDK: decodes nothing, returns the text it is given.
	public static String decodeString(String text) {
		return text;
	}
}
