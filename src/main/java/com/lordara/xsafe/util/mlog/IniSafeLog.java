package com.lordara.xsafe.util.mlog;

import android.util.Log;

/**
 * The xsafe module's log, written to the Android log under the tag "IniSafeLog".
 */
public class IniSafeLog {

	private static final String TAG = "IniSafeLog";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
	}
}
