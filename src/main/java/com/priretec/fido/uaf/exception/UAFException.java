package com.priretec.fido.uaf.exception;

/**
 * Error of a UAF operation; the error code is the one the client hands back to its caller, the
 * detail what a remote party (an ASM) said about it.
 */
public class UAFException extends Exception {

	private int errorCode;

	private String detail;

	public UAFException(int errorCode) {
		super(String.valueOf(errorCode));
		this.errorCode = errorCode;
	}

	public UAFException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return getMessage();
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
