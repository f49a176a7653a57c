// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.priretec.fido.lib.util;

public class TextDecoder {

	public static String decode(String text) {
		return text;
	}
}
