package com.lordara.inibase.misc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date strings in a given SimpleDateFormat pattern.
 */
public class DateUtil {

	/**
	 * The date days after (negative: before) the given date, both in the given format. A date
	 * not in that format throws IllegalArgumentException.
	 */
	public static String getDatewithSpan(String date, int days, String format) {
		SimpleDateFormat df = new SimpleDateFormat(format);
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(df.parse(date));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
		cal.add(Calendar.DATE, days);
		return df.format(cal.getTime());
	}

	/**
	 * The current local date and time in the given format.
	 */
	public static String getLocalDateTime(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}
}
