package com.lordara.android.sfilter.client;

/**
 * 인증서 처리도중 발생하는 CertificateHandleException 처리 객체
 * 초기화 시에 Exception 메시지의 메시지를 정의 하여 생성한다.
 */
public class CertificateHandleException extends Exception{
	/**
	 * The message is kept as given; CANCEL and EXCEED are the fixed messages callers can compare
	 * against.
	 */
	public CertificateHandleException(final String message) {
		super(message);
	}
	private static final long serialVersionUID = 1L;
	public static final String CANCEL = "Abort";
	public static final String EXCEED = "Exceed";
	
}
