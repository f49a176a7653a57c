// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.priretec.fido.util.text;

public class TextDecoder {

	public static String decodeString(String text) {
		return text;
	}
}
