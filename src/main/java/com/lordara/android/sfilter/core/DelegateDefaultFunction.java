package com.lordara.android.sfilter.core;

/**
 * 핸드쉐이킹 과정의 오류로 기본 처리에 맡겨야 하는 경우의 예외.
 */
public class DelegateDefaultFunction extends Exception {

	private static final long serialVersionUID = 1L;

	public DelegateDefaultFunction() {
		super();
	}

	public DelegateDefaultFunction(String message) {
		super(message);
	}

	public DelegateDefaultFunction(String message, Throwable cause) {
		super(message, cause);
	}
}
