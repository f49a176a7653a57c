package com.lordara.license.crypto.asn1;

/**
 * ASN.1 객체로부터 읽고 ASN.1 객체로 변환되는 구조체 (AlgorithmID, Attribute 등)
 */
public interface ASN1Structure {
	public void decode(ASN1 asn) throws ASN1Exception;

	public ASN1 toASN1() throws ASN1Exception;
}
