// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.touchen.onepass.sdk;

public class OPMessageKeys {

	public static String decode(String text) {
		return text;
	}

	public static String decodeString(String text) {
		return text;
	}

	public static String getMessage(String text) {
		return text;
	}

	public static String getMessageKey(String text) {
		return text;
	}

	public static String unmaskString(String text) {
		return text;
	}
}
