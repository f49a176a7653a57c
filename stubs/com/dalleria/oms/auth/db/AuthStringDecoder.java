// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.auth.db;

public class AuthStringDecoder {

	public static String decode(String text) {
		return text;
	}
}
