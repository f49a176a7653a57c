// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.priretec.fido.l.x;

public class oms_md {

	public static String m(String text) {
		return text;
	}
}
