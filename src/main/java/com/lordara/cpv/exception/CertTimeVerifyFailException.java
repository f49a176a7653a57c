package com.lordara.cpv.exception;

/**
 * 인증서의 유효기간이 지났거나 아직 시작되지 않았을 때 발생한다.
 */
public class CertTimeVerifyFailException extends PathValidateException {

	public CertTimeVerifyFailException() {
		super();
	}

	public CertTimeVerifyFailException( String message ) {
		super( message );
	}

	public CertTimeVerifyFailException( Exception cause ) {
		super( cause );
	}

}
