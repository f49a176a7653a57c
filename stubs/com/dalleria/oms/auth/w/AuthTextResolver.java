// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.auth.w;

public class AuthTextResolver {

	public static String resolve(String text) {
		return text;
	}
}
