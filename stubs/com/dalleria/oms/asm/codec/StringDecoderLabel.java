// Stand-in for the obfuscator's string decoder (outside code): decodes nothing, returns the text it is given.
package com.dalleria.oms.asm.codec;

public class StringDecoderLabel {

	public static String decodeSecondary(String text) {
		return text;
	}
}
