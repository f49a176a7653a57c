package com.lordara.android.sfilter.thread;

/**
 * 스레드 풀에 유휴 스레드가 없거나 풀이 동작 중이 아닌 경우의 예외.
 */
public class ThreadPoolException extends Exception {

	private static final long serialVersionUID = 1L;

	public ThreadPoolException(String message) {
		super(message);
	}
}
