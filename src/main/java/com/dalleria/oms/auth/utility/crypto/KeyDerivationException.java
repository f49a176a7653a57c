package com.dalleria.oms.auth.utility.crypto;

public class KeyDerivationException extends Exception {

	private static final long serialVersionUID = 1L;

	public KeyDerivationException(String message) {
		super(message);
	}
}
