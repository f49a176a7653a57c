// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.auth.utility.crypto;

public class oms_x {

	public static String m_3(String text) {
		return text;
	}
}
