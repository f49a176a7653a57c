package com.lordara.xsafe.util;

import android.content.Context;

/**
 * Keeps the application context that the xsafe classes use to reach storage and assets.
 */
public class ContextManager {

	private static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context ctx) {
		context = ctx;
	}
}
