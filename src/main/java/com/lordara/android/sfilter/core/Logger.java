/*
 * Static logging facade with a process-wide level filter and a replaceable backend. The static
 * initializer picks the backend: it tries the reflective Android logger plus a test call, switches
 * to AndroidLogger if that succeeds, and falls back to DefaultLogger on any Throwable. Each public
 * method drops the message when the current level is below the message's level. Otherwise it
 * formats the message and passes it to the backend.
 */
package com.lordara.android.sfilter.core;

public class Logger {
	private static LoggerSpec delegate = null;
	static {
		delegate = new DefaultLogger();
		try {
			delegate = new InvokeAndroidLogger();
			// This test call makes a failed invocation, not just a failed lookup, trigger the
			// fallback.
			delegate.d("");
			delegate = new AndroidLogger(Logger.DEBUG); // Android Platform으로 인식되면 변경
		} catch (Throwable th) {
			delegate = new DefaultLogger();
			delegate.w("Not android environment. Logger changed to StandardOutLogger");
		}
	}
	public static final int NONE = 0;
	public static final int ERROR = 1;
	public static final int WARNING = 2;
	public static final int INFO = 3;
	public static final int DEBUG = 4;
	/**
	 * Defaults to ERROR, so only error calls get through until setLevel raises it. For example, at
	 * WARNING (2), warn and error log while info (3) and debug (4) return early. NONE (0) silences
	 * everything.
	 */
	private static int level = Logger.ERROR;
	public static void debug(String message) {
		if (getLevel() < Logger.DEBUG) return;
		delegate.d(message);
	}
	public static void debug(String clazz, String function, String message) {
		if (getLevel() < Logger.DEBUG) return;
		// The three-part forms produce "clazz, [function] message".
		delegate.d(clazz + ", [" + function + "] " + message);
	}
	public static void debug(String clazz, String function, String message, Throwable th) {
		if (getLevel() < Logger.DEBUG) return;
		delegate.d(clazz + ", [" + function + "] " + message, th);
	}
	public static void debug(String message, Throwable th) {
		if (getLevel() < Logger.DEBUG) return;
		delegate.d(message, th);
	}
	public static void error(String message) {
		if (getLevel() < Logger.ERROR) return;
		delegate.e(message);
	}
	public static void error(String clazz, String function, String message) {
		if (getLevel() < Logger.ERROR) return;
		delegate.e(clazz + ", [" + function + "] " + message);
	}
	public static void error(String clazz, String function, String message, Throwable th) {
		if (getLevel() < Logger.ERROR) return;
		delegate.e(clazz + ", [" + function + "] " + message, th);
	}
	public static int getLevel() {
		return level;
	}
	public static void info(String message) {
		if (getLevel() < Logger.INFO) return;
		delegate.i(message);
	}
	public static void info(String clazz, String function, String message) {
		if (getLevel() < Logger.INFO) return;
		delegate.i(clazz + ", [" + function + "] " + message);
	}
	public static void setLevel(int level) {
		Logger.level = level;
	}
	
	/**
	 * Replaces the backend for every caller in the process.
	 */
	public static void setLogger(LoggerSpec logger) {
		delegate = logger;
	}
	public static void warn(String message) {
		if (getLevel() < Logger.WARNING) return;
		delegate.w(message);
	}
	public static void warn(String clazz, String function, String message) {
		if (getLevel() < Logger.WARNING) return;
		delegate.w(clazz + ", [" + function + "] " + message);
	}
	public static void warn(String clazz, String function, String message, Throwable th) {
		if (getLevel() < Logger.WARNING) return;
		delegate.w(clazz + ", [" + function + "] " + message, th);
	}
	public static void warn(String message, Throwable th) {
		if (getLevel() < Logger.WARNING) return;
		delegate.w(message, th);
	}
}
