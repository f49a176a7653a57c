package com.lordara.license.crypto.asn1;

/**
 * ASN.1 구조 분석 및 생성 오류
 */
public class ASN1Exception extends Exception {
	private static final long serialVersionUID = 1L;

	public ASN1Exception(String message) {
		super(message);
	}
}
