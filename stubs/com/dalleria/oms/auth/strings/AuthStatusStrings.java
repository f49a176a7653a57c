// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.auth.strings;

public class AuthStatusStrings {

	public static String getString(String text) {
		return text;
	}
}
