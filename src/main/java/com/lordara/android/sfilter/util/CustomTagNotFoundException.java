package com.lordara.android.sfilter.util;

/**
 * 등록되지 않은 사용자 태그를 만난 경우의 예외.
 */
public class CustomTagNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public CustomTagNotFoundException(String message) {
		super(message);
	}
}
