// Stand-in for the SPinPad secure keypad's key holder (keypad vendor's code, not served): hands out a fixed key.
package com.lordara.xsafe.util;

public class SPinPadUtil
{
	public static String getKey()
	{
		return "0000000000000000";
	}
}
