package com.lordara.cpv.crl.fetcher;

/**
 * Thrown when a CRL cannot be fetched from its distribution point. Keeps the wrapped exception
 * in its own field; only its message is copied.
 */
public class TransportException extends Exception {

	Exception	causeException;

	public TransportException( String message ) {
		super( message );
	}

	public TransportException( Exception cause ) {
		super( cause.getMessage() );
		causeException = cause;
	}

	public Exception getCauseException() {
		return causeException;
	}

}
