/*
 * Checked exception that carries a message and an optional error code, which stays null unless the
 * two-argument constructor is used.
 */
package com.lordara.core.x509;

public class OCSPException extends Exception {
	private String code;
	public OCSPException() { super(); }
	public OCSPException(Exception e) { super(e.toString()); }
	public OCSPException(String message) { super(message); }
	public OCSPException(String code, String message) {
		super(message);
		this.code = code;
	}
	public String getErrorCode() { return code; }
}
