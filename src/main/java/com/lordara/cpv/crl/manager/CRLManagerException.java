/*
 * Checked exception that stores a wrapped Exception in its own field, read through
 * getCauseException.
 */
package com.lordara.cpv.crl.manager;

public class CRLManagerException extends Exception {

	Exception	causeException;

	public CRLManagerException() {
		super();
	}

	public CRLManagerException( String message ) {
		super( message );
	}

	public CRLManagerException( Exception cause ) {
		// Only the message is passed up, so getCause() stays null.
		super( cause.getMessage() );
		causeException = cause;
	}

	public Exception getCauseException() {
		return causeException;
	}

}
