package com.lordara.android.sfilter.core;

/**
 * 보안전송에서 지원되지 않는 문맥을 사용한 경우의 예외.
 */
public class UnsupportedException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnsupportedException() {
		super();
	}

	public UnsupportedException(String message) {
		super(message);
	}

	public UnsupportedException(String message, Throwable cause) {
		super(message, cause);
	}
}
