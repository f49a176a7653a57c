// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.priretec.fido.internal;

public class LabelDecoder {

	public static String decode(String text) {
		return text;
	}
}
