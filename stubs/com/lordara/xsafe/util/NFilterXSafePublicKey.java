// Stand-in for the nFilter secure keypad's public key holder (keypad vendor's code, not served): hands out a fixed modulus (hex).
package com.lordara.xsafe.util;

public class NFilterXSafePublicKey
{
	public static String getPublicKey()
	{
		return "00";
	}
}
