package com.lordara.cpv.exception;

/**
 * 정책 매핑이 올바르지 않을 때 발생한다.
 */
public class InvalidPolicyMappingException extends PathValidateException {

	public InvalidPolicyMappingException() {
		super();
	}

	public InvalidPolicyMappingException( String message ) {
		super( message );
	}

	public InvalidPolicyMappingException( Exception cause ) {
		super( cause );
	}

}
