// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.auth.text;

public class TextDecoder {

	public static String decode(String text) {
		return text;
	}

	public static String decodeString(String text) {
		return text;
	}
}
