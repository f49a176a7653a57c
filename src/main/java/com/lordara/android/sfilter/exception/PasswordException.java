/*
 * Checked exception for password errors that can carry a string error code beside its message.
 * Only the two-argument constructor sets both fields and also passes the message to the
 * superclass. The other constructors leave the code as an empty string and the stored message as
 * null, so getErrorMessage can differ from getMessage. The constants hold the code values.
 */
package com.lordara.android.sfilter.exception;

/**
 * Password 관련 Exception
 */
public class PasswordException extends Exception {
	public static final String SPECIAL_CHARACTER_INVALID_ARGUMENT_ERROR = "5000";
	public static final String PWD_NEED_MORE_PASSWORD = "5001";
	public static final String PWD_NEED_LESS_PASSWORD = "5002";
	public static final String PWD_LESS_SEQUENTIAL_PASSWORD = "5003";
	public static final String PWD_LESS_EQUAL_PASSWORD = "5004";
	public static final String PWD_MORE_CONSIST_PASSWORD = "5005";

	private static final long serialVersionUID = 4463751436496298066L;
	
	private String errorCode = "";
	
	private String errorMessage = null;

	public PasswordException() {
		super();
	}

	public PasswordException(Exception e) {
		super(e);		
	}

	public PasswordException(String s) {
		super(s);
	}	
	
	public PasswordException(String errCode,
			String errMsg) {
		super(errMsg);
		this.errorCode = errCode;
		this.errorMessage = errMsg;
	}	

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Lets a caller fill in the code after using one of the shorter constructors.
	 */
	public void setErrorCode(String string) {
		errorCode = string;
	}

	public void setErrorMessage(String string) {
		errorMessage = string;
	}
}
