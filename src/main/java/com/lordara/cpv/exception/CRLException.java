package com.lordara.cpv.exception;

/**
 * CRL 을 얻거나 처리하는 중에 오류가 발생했을 때 발생한다.
 */
public class CRLException extends PathValidateException {

	public CRLException() {
		super();
	}

	public CRLException( String message ) {
		super( message );
	}

	public CRLException( Exception cause ) {
		super( cause );
	}

}
