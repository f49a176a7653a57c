// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.auth.utility.crypto;

public class CryptoStrings {

	public static String getString(String text) {
		return text;
	}
}
