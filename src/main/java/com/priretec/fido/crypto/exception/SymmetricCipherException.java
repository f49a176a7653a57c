package com.priretec.fido.crypto.exception;

/**
 * Failure of the authenticator's symmetric crypto (wrap keys, key chain); carries a status code.
 */
public class SymmetricCipherException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public SymmetricCipherException(String message) {
		super(message);
	}

	public SymmetricCipherException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		return "SymmetricCipherException(" + errorCode + "): " + getMessage();
	}
}
