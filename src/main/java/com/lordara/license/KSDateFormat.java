package com.lordara.license;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 한국 표준시(KST, Asia/Seoul)로 날짜를 읽고 쓰는 SimpleDateFormat
 */
public class KSDateFormat extends SimpleDateFormat {
	private static final long serialVersionUID = 1L;

	public KSDateFormat(String pattern) {
		super(pattern);
		setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
	}
}
