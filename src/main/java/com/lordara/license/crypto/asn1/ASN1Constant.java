package com.lordara.license.crypto.asn1;

/**
 * ASN.1 타입과 스트림 클래스가 함께 구현하는 표식 인터페이스
 */
public interface ASN1Constant {
}
