package com.lordara.cpv.exception;

/**
 * 인증서가 폐지되었을 때 발생한다.
 */
public class CertRevokedException extends PathValidateException {

	public CertRevokedException() {
		super();
	}

	public CertRevokedException( String message ) {
		super( message );
	}

	public CertRevokedException( Exception cause ) {
		super( cause );
	}

}
