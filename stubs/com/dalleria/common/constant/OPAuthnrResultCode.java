// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.common.constant;

public class OPAuthnrResultCode {

	public static String A(String text) {
		return text;
	}
}
