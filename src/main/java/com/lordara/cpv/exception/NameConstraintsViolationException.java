package com.lordara.cpv.exception;

/**
 * 이름 제한(NameConstraints)을 위반했을 때 발생한다.
 */
public class NameConstraintsViolationException extends PathValidateException {

	public NameConstraintsViolationException() {
		super();
	}

	public NameConstraintsViolationException( String message ) {
		super( message );
	}

	public NameConstraintsViolationException( Exception cause ) {
		super( cause );
	}

}
