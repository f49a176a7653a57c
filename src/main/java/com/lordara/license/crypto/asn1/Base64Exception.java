package com.lordara.license.crypto.asn1;

import java.io.IOException;

/**
 * Base64 형식 오류 (길이, 패딩, 사용되지 않는 문자)
 */
public class Base64Exception extends IOException {
	private static final long serialVersionUID = 1L;

	public Base64Exception(String message) {
		super(message);
	}
}
