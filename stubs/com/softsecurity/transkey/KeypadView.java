// Stand-in for the TransKey secure keypad SDK (outside code, not served): shows no keypad and deciphers nothing.
package com.softsecurity.transkey;

public class KeypadView {
	public static String getVersion() {
		return "stand-in";
	}
}
