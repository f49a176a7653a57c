// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.priretec.fido.lib.text;

public class FidoLogTextResolver {

	public static String resolve(String text) {
		return text;
	}
}
