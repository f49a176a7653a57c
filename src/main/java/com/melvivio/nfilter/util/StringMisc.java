package com.melvivio.nfilter.util;

public class StringMisc {

	/** null becomes "", any other text is returned as it is. */
	public static String fixNull(String value) {
		return value == null ? "" : value;
	}
}
