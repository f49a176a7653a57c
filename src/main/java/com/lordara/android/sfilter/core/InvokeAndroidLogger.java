/*
 * Logs through the static methods of android.util.Log, which are found by reflection so this class
 * loads without the Android library. The constructor looks up each needed overload and throws if
 * the class or any method is missing; Logger relies on this to detect a non-Android runtime. Every
 * logging method passes the fixed tag SHTTPClient and rethrows any reflection failure as a
 * RuntimeException.
 */
package com.lordara.android.sfilter.core;

import java.lang.reflect.Method;

/**
 * Android의 log류 메소드를 리플렉션으로 호출하는 Logger
 */
public class InvokeAndroidLogger implements LoggerSpec {
	private Method infoMethod;
	private Method debugMethod;
	private Method debugThrowableMethod;
	private Method errorMethod;
	private Method errorThrowableMethod;
	private Method warnMethod;
	private Method warnThrowableMethod;
	public InvokeAndroidLogger() throws ClassNotFoundException, SecurityException, NoSuchMethodException {
		// All lookups happen once here; the log methods only invoke the cached Method objects.
		Class logClazz = Class.forName("android.util.Log");
		infoMethod = logClazz.getDeclaredMethod("i", new Class[]{String.class, String.class});
		debugMethod = logClazz.getDeclaredMethod("d", new Class[]{String.class, String.class});
		debugThrowableMethod = logClazz.getDeclaredMethod("d", new Class[]{String.class, String.class, Throwable.class});
		errorMethod = logClazz.getDeclaredMethod("e", new Class[]{String.class, String.class});
		errorThrowableMethod = logClazz.getDeclaredMethod("e", new Class[]{String.class, String.class, Throwable.class});
		warnMethod = logClazz.getDeclaredMethod("w", new Class[]{String.class, String.class});
		warnThrowableMethod = logClazz.getDeclaredMethod("w", new Class[]{String.class, String.class, Throwable.class});
	}
	public void d(String message) {
		try {
			// The receiver is null because the Log methods are static.
			debugMethod.invoke(null, new Object[]{"SHTTPClient", message});
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	public void d(String message, Throwable th) {
		try {
			debugThrowableMethod.invoke(null, new Object[]{"SHTTPClient", message, th});
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	public void e(String message) {
		try {
			errorMethod.invoke(null, new Object[]{"SHTTPClient", message});
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	public void e(String message, Throwable th) {
		try {
			errorThrowableMethod.invoke(null, new Object[]{"SHTTPClient", message, th});
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	public void i(String message) {
		try {
			infoMethod.invoke(null, new Object[]{"SHTTPClient", message});
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	public void w(String message) {
		try {
			warnMethod.invoke(null, new Object[]{"SHTTPClient", message});
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	public void w(String message, Throwable th) {
		try {
			warnThrowableMethod.invoke(null, new Object[]{"SHTTPClient", message, th});
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
