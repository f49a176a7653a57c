package com.lordara.license;

import java.io.OutputStream;

/**
 * 제품별 라이센스 정책을 검증하는 Verifier. {@link LicenseManager#getVerifier(String, String)} 가 생성한다.
 */
public interface LicenseVerifier {
	/**
	 * 라이센스 정책을 검증하고, 위반 시 {@link LicenseException} 을 던진다.
	 */
	public void doVerify() throws LicenseException;

	/**
	 * 경고 메세지를 출력할 스트림을 지정한다.
	 */
	public void setOut(OutputStream out);
}
