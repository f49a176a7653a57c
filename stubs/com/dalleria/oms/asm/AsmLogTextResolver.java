// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.asm;

public class AsmLogTextResolver {

	public static String decode(String text) {
		return text;
	}

	public static String resolve(String text) {
		return text;
	}
}
