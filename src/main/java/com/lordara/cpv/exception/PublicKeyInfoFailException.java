package com.lordara.cpv.exception;

/**
 * 인증서의 공개키 정보를 처리하지 못했을 때 발생한다.
 */
public class PublicKeyInfoFailException extends PathValidateException {

	public PublicKeyInfoFailException() {
		super();
	}

	public PublicKeyInfoFailException( String message ) {
		super( message );
	}

	public PublicKeyInfoFailException( Exception cause ) {
		super( cause );
	}

}
