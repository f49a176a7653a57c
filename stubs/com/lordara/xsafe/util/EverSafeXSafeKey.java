// Stand-in for the EverSafe secure keypad's key holder (keypad vendor's code, not served): hands out a fixed key (Base64 of 16 zero bytes).
package com.lordara.xsafe.util;

public class EverSafeXSafeKey
{
	public static String getKey()
	{
		return "AAAAAAAAAAAAAAAAAAAAAA==";
	}
}
