package com.lordara.cpv.manager;

import com.lordara.cpv.exception.UndeterminedCertStatusException;

import java.security.cert.X509Certificate;
import java.util.HashMap;

/**
 * CertStatusManager 의 Service Provider Interface. 인증서 상태 검증 방식(CRL, OCSP 등)별 구현은
 * 이 클래스를 상속하고, 검증 결과를 아래 필드에 남긴다.
 * @see CertStatusManager
 */
public abstract class CertStatusManagerSpi {

	protected CertStatusManagerParameters managerParams;

	/** 상태를 검증할 인증서 */
	protected X509Certificate cert;

	/** 검증하지 못한 사유. 상태가 판정되었으면 null */
	protected String errorMessage;

	/** 효력정지된 인증서이면 true */
	protected boolean inefficacy;

	/** 검증 방식이 돌려준 부가 정보 */
	protected HashMap resultInfo = new HashMap();

	/** 이용기관 식별자 */
	protected String clientInfo;

	/** 이용기관 비밀값 */
	protected String req_URI;

	public CertStatusManagerSpi(CertStatusManagerParameters managerParams) {
		this.managerParams = managerParams;
	}

	/**
	 * 이 검증 방식을 지금 쓸 수 있는지 확인한다.
	 */
	protected abstract boolean engineIsUsable();

	/**
	 * {@link #cert} 의 상태를 검증한다.
	 * @return 유효하면 true, 폐지(또는 효력정지)되었으면 false
	 */
	protected abstract boolean engineIsValid() throws UndeterminedCertStatusException;

	/**
	 * 주어진 인증서의 상태를 검증한다.
	 */
	protected abstract boolean engineIsValid(X509Certificate cert) throws UndeterminedCertStatusException;
}
