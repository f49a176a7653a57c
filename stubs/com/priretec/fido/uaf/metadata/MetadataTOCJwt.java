// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.priretec.fido.uaf.metadata;

public class MetadataTOCJwt {

	public static String decode(String text) {
		return text;
	}

	public static String unmaskString(String text) {
		return text;
	}
}
