// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.touchen.onepass.sdk.structs;

public class StructKeys {

	public static String getKey(String text) {
		return text;
	}
}
