// Stand-in for the Samsung Pass SDK (outside code, not served): no pass service on this device; licence checks answer unlicensed.
package com.samsung.android.authfw.pass.common;

public class ErrorCode {
	public static String stringValueOf(int code) {
		return String.valueOf(code);
	}
}
