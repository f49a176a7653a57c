/*
 * Tests a password given as a char array and answers with a boolean.
 */
package com.lordara.android.sfilter.plugin.pki;

public interface ComplicatedTextCheck {
	public boolean complicatedPassword(char[] password);
}
