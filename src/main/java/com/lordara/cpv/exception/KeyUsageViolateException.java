package com.lordara.cpv.exception;

/**
 * 키 용도(KeyUsage)에 맞지 않게 쓰인 인증서일 때 발생한다.
 */
public class KeyUsageViolateException extends PathValidateException {

	public KeyUsageViolateException() {
		super();
	}

	public KeyUsageViolateException( String message ) {
		super( message );
	}

	public KeyUsageViolateException( Exception cause ) {
		super( cause );
	}

}
