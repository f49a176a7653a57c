/*
 * Writes log lines to standard output, each stamped with the local time as HH:mm:ss:SSS and a
 * level word. The Throwable variants also print the stack trace to standard output.
 */
package com.lordara.android.sfilter.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DefaultLogger implements LoggerSpec {

	/**
	 * One formatter serves all instances; because currentTime is static synchronized, threads
	 * format one at a time.
	 */
	private static SimpleDateFormat timeFormat;
	
	static {
		timeFormat = new SimpleDateFormat("HH:mm:ss:SSS");
	}

	// SimpleDateFormat is not thread-safe
	private synchronized static String currentTime() {
		return timeFormat.format(new Date());
	}
	
	public void d(String msg) {
		System.out.println(currentTime() + " DEBUG " + msg);
	}

	/**
	 * The stack trace follows the message line; a null Throwable throws NullPointerException.
	 */
	public void d(String msg, Throwable t) {
		System.out.println(currentTime() + " DEBUG " + msg);
		t.printStackTrace(System.out);
	}

	public void e(String msg) {
		System.out.println(currentTime() + " ERROR " + msg);
	}

	public void e(String msg, Throwable t) {
		System.out.println(currentTime() + " ERROR " + msg);
		t.printStackTrace(System.out);
	}

	public void i(String msg) {
		System.out.println(currentTime() + " INFO " + msg);
	}

	public void w(String msg) {
		System.out.println(currentTime() + " WARNING " + msg);
	}

	public void w(String msg, Throwable t) {
		System.out.println(currentTime() + " WARNING " + msg);
		t.printStackTrace(System.out);
	}

}
