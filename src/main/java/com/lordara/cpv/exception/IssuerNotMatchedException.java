package com.lordara.cpv.exception;

/**
 * 인증서의 발급자가 이전 인증서의 주체와 맞지 않을 때 발생한다.
 */
public class IssuerNotMatchedException extends PathValidateException {

	public IssuerNotMatchedException() {
		super();
	}

	public IssuerNotMatchedException( String message ) {
		super( message );
	}

	public IssuerNotMatchedException( Exception cause ) {
		super( cause );
	}

}
