package com.dalleria.common.logger;

import android.util.Log;

/**
 * The SDK's log: each line names the class (tag) and the method it comes from.
 */
public class OnePassLogger {

	public static void d(String tag, String method, String msg) {
		Log.d(tag, line(method, msg));
	}

	public static void i(String tag, String method, String msg) {
		Log.i(tag, line(method, msg));
	}

	public static void w(String tag, String method, String msg) {
		Log.w(tag, line(method, msg));
	}

	public static void e(String tag, String method, String msg) {
		Log.e(tag, line(method, msg));
	}

	public static void printHex(String tag, byte[] data) {
		printHex(tag, "", "", data);
	}

	public static void printHex(String tag, String method, String msg, byte[] data) {
		StringBuilder hex = new StringBuilder();
		if (data != null) {
			for (byte b : data) {
				hex.append(String.format("%02X", b));
			}
		}
		Log.d(tag, line(method, msg) + " " + hex);
	}

	private static String line(String method, String msg) {
		return "[" + method + "] " + msg;
	}
}
