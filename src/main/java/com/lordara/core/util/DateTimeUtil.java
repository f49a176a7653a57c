package com.lordara.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The current date and time as text, as used in backup file names.
 */
public class DateTimeUtil {

	/**
	 * Now, as yyyyMMddHHmmss.
	 */
	public static String getDateTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
