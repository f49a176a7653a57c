package com.priretec.fido.uaf.exception;

/**
 * Error of a UAF operation; the error code is the one the client hands back to its caller.
 */
public class UAFException extends Exception {

	private int errorCode;

	private String detail;

	public UAFException(int errorCode) {
		super(String.valueOf(errorCode));
		this.errorCode = errorCode;
	}

	public UAFException(int errorCode, String detail) {
		super(detail);
		this.errorCode = errorCode;
		this.detail = detail;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public String getMessage() {
		return detail != null ? detail : super.getMessage();
	}
}
