// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.priretec.fido.util.text;

public class AuthTextResolver {

	public static String resolve(String text) {
		return text;
	}
}
