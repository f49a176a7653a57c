package com.lordara.cpv.exception;

/**
 * 경로 길이 제한을 넘었을 때 발생한다.
 */
public class MaxPathLengthLimitException extends PathValidateException {

	public MaxPathLengthLimitException() {
		super();
	}

	public MaxPathLengthLimitException( String message ) {
		super( message );
	}

	public MaxPathLengthLimitException( Exception cause ) {
		super( cause );
	}

}
