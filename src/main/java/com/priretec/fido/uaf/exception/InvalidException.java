package com.priretec.fido.uaf.exception;

/**
 * A UAF message that breaks the protocol's rules (missing field, bad length, wrong version).
 */
public class InvalidException extends Exception {

	private int errorCode;

	public InvalidException(int errorCode, String className) {
		super(className + " : " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
