package com.lordara.cpv.exception;

/**
 * 인증서의 서명 검증에 실패했을 때 발생한다.
 */
public class CertSigVerifyFailException extends PathValidateException {

	public CertSigVerifyFailException() {
		super();
	}

	public CertSigVerifyFailException( String message ) {
		super( message );
	}

	public CertSigVerifyFailException( Exception cause ) {
		super( cause );
	}

}
