// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.priretec.fido.l.x;

public class MessageStrings {

	public static String get(String text) {
		return text;
	}
}
