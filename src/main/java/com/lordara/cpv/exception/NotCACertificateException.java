package com.lordara.cpv.exception;

/**
 * CA 인증서가 아닌 인증서가 다른 인증서를 발급했을 때 발생한다.
 */
public class NotCACertificateException extends PathValidateException {

	public NotCACertificateException() {
		super();
	}

	public NotCACertificateException( String message ) {
		super( message );
	}

	public NotCACertificateException( Exception cause ) {
		super( cause );
	}

}
