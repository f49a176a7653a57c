// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.priretec.fido.core.text;

public class FidoStringResolver {

	public static String resolveString(String text) {
		return text;
	}
}
