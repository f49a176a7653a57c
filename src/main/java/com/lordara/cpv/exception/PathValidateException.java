package com.lordara.cpv.exception;

/**
 * 인증서 경로 검증에 실패했을 때 발생한다. 원인 예외는 자신의 필드에 보관하고, 메세지만 복사한다.
 */
public class PathValidateException extends Exception {

	Exception	causeException;

	public PathValidateException() {
		super();
	}

	public PathValidateException( String message ) {
		super( message );
	}

	public PathValidateException( Exception cause ) {
		super( cause.getMessage() );
		causeException = cause;
	}

	public Exception getCauseException() {
		return causeException;
	}

}
