package com.lordara.core.exception;

/**
 * Exception raised by the INISAFECore wrappers; it may carry an error code such as "SE_1116".
 */
public class INICoreException extends Exception {

	private static final long serialVersionUID = 1L;

	private String errorCode;

	public INICoreException() {
		super();
	}

	public INICoreException(String msg) {
		super(msg);
	}

	public INICoreException(Exception ex) {
		super(ex.toString(), ex);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
