// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.priretec.fido.strings.secondary;

public class FidoStringCodec {

	public static String decode(String text) {
		return text;
	}
}
