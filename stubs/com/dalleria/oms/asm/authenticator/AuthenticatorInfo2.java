// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.asm.authenticator;

public class AuthenticatorInfo2 {

	public static String decodeString(String text) {
		return text;
	}
}
