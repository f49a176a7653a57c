package com.dalleria.common.logger;

import android.util.Log;

/**
 * The SDK's log: each line names the class (tag) and the method it comes from; while log collection
 * is on it also goes to the log file (LogFileWriter).
 */
public class OnePassLogger {

	public static void d(String tag, String method, String msg) {
		String line = line(method, msg);
		Log.d(tag, line);
		LogFileWriter.write("D", tag, line);
	}

	public static void i(String tag, String method, String msg) {
		String line = line(method, msg);
		Log.i(tag, line);
		LogFileWriter.write("I", tag, line);
	}

	public static void w(String tag, String method, String msg) {
		String line = line(method, msg);
		Log.w(tag, line);
		LogFileWriter.write("W", tag, line);
	}

	public static void e(String tag, String method, String msg) {
		String line = line(method, msg);
		Log.e(tag, line);
		LogFileWriter.write("E", tag, line);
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

	/** A line of a module's own log (OPLoggerManager, OPLoggerSender). */
	public static void d(String module, String tag, String method, String msg) {
		d(tag, method, "(" + module + ") " + msg);
	}

	/** A line of a module's own log (OPLoggerManager, OPLoggerSender). */
	public static void i(String module, String tag, String method, String msg) {
		i(tag, method, "(" + module + ") " + msg);
	}

	/** A line of a module's own log (OPLoggerManager, OPLoggerSender). */
	public static void w(String module, String tag, String method, String msg) {
		w(tag, method, "(" + module + ") " + msg);
	}

	/** A line of a module's own log (OPLoggerManager, OPLoggerSender). */
	public static void e(String module, String tag, String method, String msg) {
		e(tag, method, "(" + module + ") " + msg);
	}

	private static String line(String method, String msg) {
		return "[" + method + "] " + msg;
	}
}
