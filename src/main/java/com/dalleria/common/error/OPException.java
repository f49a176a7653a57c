package com.dalleria.common.error;

/**
 * An SDK error with its OnePass result code (60xx).
 */
public class OPException extends Exception {

	public static final int ERROR_UNKNOWN = 6039;

	private int code;

	public OPException(String message) {
		this(message, ERROR_UNKNOWN);
	}

	public OPException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
