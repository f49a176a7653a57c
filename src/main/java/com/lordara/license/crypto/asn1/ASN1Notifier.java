package com.lordara.license.crypto.asn1;

/**
 * ASN.1 객체가 인코딩되기 직전에 호출되어 객체를 갱신할 수 있다.
 */
public interface ASN1Notifier {
	/**
	 * @param asn1 인코딩될 객체
	 * @param id {@link ASN1#addNotifier(ASN1Notifier, int)} 에 주어진 번호
	 */
	public void callNotified(ASN1 asn1, int id) throws ASN1Exception;
}
