package com.dalleria.touchen.onepass.sdk.common;

import android.content.Context;

/**
 * Text for a OnePass result code, from the app's string resources named after the code.
 */
public class RaonResultCode {

	public static String getErrorMessage(int code, Context context) {
		int id = context.getResources().getIdentifier("op_error_" + code, "string", context.getPackageName());
		return id != 0 ? context.getString(id) : String.valueOf(code);
	}
}
