// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.touchen.onepass.sdk;

public class OPStringDecoder {

	public static String decode(String text) {
		return text;
	}
}
