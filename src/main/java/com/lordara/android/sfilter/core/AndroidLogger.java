/*
 * Sends log lines to Android's Log under the tag "SFilter". Each message is prefixed with the
 * simple class name, method and line number of the code that called the logger, read from a fresh
 * stack trace.
 */
package com.lordara.android.sfilter.core;

import android.util.Log;

public class AndroidLogger implements LoggerSpec {
	/**
	 * Index into the stack trace of the frame to report; the only constructor always overwrites
	 * this default.
	 */
	private int stackDepth = 2;

	
	public AndroidLogger (int stackDepth) {
		
		super();
		
		this.stackDepth = stackDepth;
	}
	
	private String callerLocation() {
		String callerInfo = "";
		StackTraceElement[] stackelms = new Throwable().fillInStackTrace().getStackTrace();
		if (stackelms != null && stackelms.length > stackDepth) {
			StackTraceElement logcall = stackelms[stackDepth];
			String caller = logcall.getClassName();
			int dot = caller.lastIndexOf('.');
			caller = caller.substring(dot + 1); // last field 
			callerInfo = caller + "." + logcall.getMethodName() + "() Line " + logcall.getLineNumber();
		}
		return callerInfo;
	}
	
	
	public void d(String msg) {
		Log.d("SFilter", callerLocation() + " : " + msg);
	}

	public void d(String msg, Throwable t) {
		Log.d("SFilter", callerLocation() + " : " + msg, t);
	}

	public void e(String msg) {
		Log.e("SFilter", callerLocation() + " : " + msg);
	}

	public void e(String msg, Throwable t) {
		Log.e("SFilter", callerLocation() + " : " + msg, t);
	}

	public void i(String msg) {
		Log.i("SFilter", callerLocation() + " : " + msg);
	}

	public void w(String msg) {
		Log.w("SFilter", callerLocation() + " : " + msg);
	}

	public void w(String msg, Throwable t) {
		Log.w("SFilter", callerLocation() + " : " + msg, t);
	}
}
