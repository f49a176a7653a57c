package com.lordara.cpv.exception;

/**
 * 인증서의 상태(폐지 여부)를 판단할 정보가 충분하지 않을 때 발생한다.
 */
public class UndeterminedCertStatusException extends PathValidateException {

	public UndeterminedCertStatusException() {
		super();
	}

	public UndeterminedCertStatusException( String message ) {
		super( message );
	}

	public UndeterminedCertStatusException( Exception cause ) {
		super( cause );
	}

}
