// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.common.context.struct;

public class CertInfo {

	public static String A(String text) {
		return text;
	}
}
