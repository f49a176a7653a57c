// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.asm.i;

public class ConfigKeys {

	public static String get(String text) {
		return text;
	}
}
