package com.lordara.cpv.exception;

/**
 * 알맞은 신뢰 앵커(최상위 인증서)가 없을 때 발생한다.
 */
public class InvalidTrustAnchorException extends PathValidateException {

	public InvalidTrustAnchorException() {
		super();
	}

	public InvalidTrustAnchorException( String message ) {
		super( message );
	}

	public InvalidTrustAnchorException( Exception cause ) {
		super( cause );
	}

}
