// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.auth.l;

public class oms_tb {

	public static String m(String text) {
		return text;
	}
}
