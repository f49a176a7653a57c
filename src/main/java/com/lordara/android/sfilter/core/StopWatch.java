/*
 * Measures elapsed wall-clock milliseconds between start and stop and formats durations as hours,
 * minutes, seconds and milliseconds. It also returns the current local time as a yyyyMMddHHmmss
 * string. A shared instance is offered through getInstance, while the public constructor lets
 * callers make their own.
 */
package com.lordara.android.sfilter.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class StopWatch {

	private static StopWatch instance = null;

	public static int AN_HOUR = 60 * 60 * 1000;

	public static int A_MINUTE = 60 * 1000;

	private long startTime = -1;

	private long stopTime = -1;

	/**
	 * The shared instance is created on the first call and returned on every later one.
	 */
	public static StopWatch getInstance() {

		if (instance == null)
			instance = new StopWatch();

		return instance;
	}

	public String getCurrentTime() {

		GregorianCalendar calendar = new GregorianCalendar();
		Date d = calendar.getTime();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

		return formatter.format(d);
	}

	public String getCurrentTimeDB() {

		GregorianCalendar calendar = new GregorianCalendar();
		Date d = calendar.getTime();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

		return formatter.format(d);
	}

	/**
	 * A stopTime of -1 means the watch is still running, so time is measured up to now. start must
	 * come first, or the -1 start value is used in the subtraction.
	 */
	public long getTime() {

		long temp;

		if (stopTime == -1) {
			temp = System.currentTimeMillis() - startTime;
		} else {
			temp = stopTime - startTime;
		}
		return temp;
	}

	/**
	 * Sets stopTime to now before formatting, so calling this, or toString, also stops the watch.
	 */
	public String getTimeString() {

		stopTime = System.currentTimeMillis();

		return getTimeString(getTime());
	}

	/**
	 * Removes whole hours, then minutes, then seconds. For example 3723004 ms becomes
	 * 1h:2m:3s:4ms.
	 */
	public String getTimeString(long time) {

		int timeH = (int) (time / AN_HOUR);
		long tH = time - (timeH * AN_HOUR);
		int timeM = (int) (tH / A_MINUTE);
		long tM = tH - (timeM * A_MINUTE);
		int timeS = (int) (tM / 1000);
		long tS = tM - (timeS * 1000);

		StringBuffer result = new StringBuffer();
		result.append(timeH).append("h:").append(timeM).append("m:");
		result.append(timeS).append("s:").append(tS).append("ms");

		return result.toString();
	}

	public void reset() {
		startTime = -1;
		stopTime = -1;
	}

	/**
	 * Sets both marks to now, so getTime reads about zero until unsplit clears stopTime and the
	 * watch runs on from this point.
	 */
	public void split() {
		startTime = System.currentTimeMillis();
		stopTime = System.currentTimeMillis();
	}

	public void start() {
		startTime = System.currentTimeMillis();
	}

	public void stop() {
		stopTime = System.currentTimeMillis();
	}

	public String toString() {
		return getTimeString();
	}

	public void unsplit() {

		stopTime = -1;
	}

}
