package com.lordara.xsafe.cert;

/**
 * Checked exception of the INIPlugin protocol (data handler and certificate handler): a message
 * plus a numeric code (5000 BASE64, 5001 load certificate, 5003 CA verification, 5004 session
 * key, 5019 decrypt, 5022 no matching CA certificate, ...).
 */
public class INIXSAFEProtocolException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public INIXSAFEProtocolException(String msg, int errorCode) {
		super(msg);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String toString() {
		return "INIXSAFEProtocolException[" + errorCode + "] " + getMessage();
	}
}
