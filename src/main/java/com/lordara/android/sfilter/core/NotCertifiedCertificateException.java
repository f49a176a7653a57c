package com.lordara.android.sfilter.core;

import java.security.cert.CertificateException;

/**
 * 서버 인증서가 내장된 CA 인증서로 검증되지 않은 경우의 예외.
 */
public class NotCertifiedCertificateException extends CertificateException {

	private static final long serialVersionUID = 1L;

	public NotCertifiedCertificateException(String message) {
		super(message);
	}
}
