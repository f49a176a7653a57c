package com.lordara.cpv.crl;

/**
 * Thrown when a CRL cannot be trusted: its issuer certificate is not found, its signature does
 * not verify, or it is out of its validity period.
 */
public class CRLVerifyException extends Exception {

	Exception	causeException;

	public CRLVerifyException( String message ) {
		super( message );
	}

	public CRLVerifyException( String message, Exception cause ) {
		super( message + ": " + cause.getMessage() );
		causeException = cause;
	}

	public Exception getCauseException() {
		return causeException;
	}

}
