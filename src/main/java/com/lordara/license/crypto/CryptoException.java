package com.lordara.license.crypto;

/**
 * 라이센스 모듈의 암호 연산(키, 서명, 암복호화) 오류
 */
public class CryptoException extends Exception {
	private static final long serialVersionUID = 1L;

	public CryptoException(String message) {
		super(message);
	}
}
