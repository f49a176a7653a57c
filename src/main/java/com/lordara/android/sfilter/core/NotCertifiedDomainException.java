package com.lordara.android.sfilter.core;

import java.security.cert.CertificateException;

/**
 * 대상 호스트가 서버 인증서에 허가된 호스트가 아닌 경우의 예외.
 */
public class NotCertifiedDomainException extends CertificateException {

	private static final long serialVersionUID = 1L;

	public NotCertifiedDomainException(String message) {
		super(message);
	}
}
