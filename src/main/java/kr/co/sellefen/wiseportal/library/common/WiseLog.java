package kr.co.sellefen.wiseportal.library.common;

import android.util.Log;

/**
 * The library's logger. Every line goes to android.util.Log under the caller's tag, prefixed
 * with "(WMP)" as Wisemobile writes its own lines.
 */
public class WiseLog {

	private static final String PREFIX = "(WMP)";

	public static void d(String tag, String msg) {
		Log.d(PREFIX + tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(PREFIX + tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(PREFIX + tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(PREFIX + tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(PREFIX + tag, String.valueOf(msg));
	}

	public static void w(String tag, Throwable tr) {
		Log.w(PREFIX + tag, tr);
	}
}
