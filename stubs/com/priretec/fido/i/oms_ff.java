// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.priretec.fido.i;

public class oms_ff {

	public static String m_4(String text) {
		return text;
	}
}
