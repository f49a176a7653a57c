// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.asm.strings;

public class AsmTextResolver {

	public static String resolve(String text) {
		return text;
	}
}
