// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.asm.text;

public class AsmMessageResolver {

	public static String resolve(String text) {
		return text;
	}
}
