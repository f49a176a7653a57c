// Stand-in for the mTransKey secure keypad's random key holder (keypad vendor's code, not served): hands out a fixed key.
package com.lordara.xsafe.util;

public class MTransKeyXSafeRandomKey
{
	public static String getSecureRandomKey()
	{
		return "0000000000000000";
	}
}
