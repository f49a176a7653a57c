package com.melvivio.nfilter.util;

import android.util.Log;

/**
 * The keypad's log. Messages go to the Android log at INFO level only when debugging is on.
 */
public class NFilterLOG {

	public static boolean debug = false;

	public static void i(String tag, String msg) {
		if (debug) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
