// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.auth.parser;

public class RegisterResponseParser {

	public static String decodeString(String text) {
		return text;
	}
}
