package com.lordara.cpv.manager;

import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * TrustManager 의 Service Provider Interface. 알고리즘별 TrustManager 구현은 이 클래스를 상속한다.
 * @see TrustManager
 */
public abstract class TrustManagerSpi {

	protected TrustManagerParameters managerParams;

	public TrustManagerSpi(TrustManagerParameters managerParams) {
		this.managerParams = managerParams;
	}

	/**
	 * 주어진 CRL의 발급자 인증서를 찾는다. 없으면 null.
	 */
	protected abstract X509Certificate engineFindIssuerCert(X509CRL crl);

	/**
	 * 주어진 인증서의 발급자 인증서를 찾는다. 없으면 null.
	 */
	protected abstract X509Certificate engineFindIssuerCert(X509Certificate cert);

	/**
	 * 신뢰가능한 CA 인증서 목록을 반환한다.
	 */
	protected abstract List engineGetTurstedCertificate();
}
