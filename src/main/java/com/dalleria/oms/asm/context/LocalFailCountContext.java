package com.dalleria.oms.asm.context;

/**
 * Local verification failure count reported to the server.
 */
public class LocalFailCountContext {

	// Hidden-string decoders hosted here by the obfuscator: they decode nothing.
	public static String decode(String text) {
		return text;
	}

	public static String decodeString(String text) {
		return text;
	}

	public static String get(String text) {
		return text;
	}

	public static String getString(String text) {
		return text;
	}

	public static String m(String text) {
		return text;
	}

	public static String resolve(String text) {
		return text;
	}
}
