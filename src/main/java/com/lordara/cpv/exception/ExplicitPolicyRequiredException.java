package com.lordara.cpv.exception;

/**
 * 명시적 정책이 요구되는데 유효한 정책이 없을 때 발생한다.
 */
public class ExplicitPolicyRequiredException extends PathValidateException {

	public ExplicitPolicyRequiredException() {
		super();
	}

	public ExplicitPolicyRequiredException( String message ) {
		super( message );
	}

	public ExplicitPolicyRequiredException( Exception cause ) {
		super( cause );
	}

}
