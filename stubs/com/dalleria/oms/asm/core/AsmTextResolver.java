// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.asm.core;

public class AsmTextResolver {

	public static String resolve(String text) {
		return text;
	}

	public static String resolveText(String text) {
		return text;
	}
}
