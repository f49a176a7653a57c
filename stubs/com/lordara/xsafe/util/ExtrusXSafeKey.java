// Stand-in for the Extrus secure keypad's decryptor (keypad vendor's code, not served): decrypts nothing, returns the characters it is given.
package com.lordara.xsafe.util;

public class ExtrusXSafeKey
{
	public static char[] getDecryptedForExtrus(char[] ciphertext)
	{
		return ciphertext;
	}
}
