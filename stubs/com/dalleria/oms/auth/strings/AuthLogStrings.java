// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.auth.strings;

public class AuthLogStrings {

	public static String getString(String text) {
		return text;
	}

	public static String m(String text) {
		return text;
	}
}
