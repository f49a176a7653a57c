package com.priretec.fido.uaf.auth.common;

/**
 * Error while encoding, decoding or checking an authenticator assertion.
 */
public class AuthException extends Exception {

	public AuthException(String message) {
		super(message);
	}
}
