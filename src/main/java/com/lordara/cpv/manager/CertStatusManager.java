package com.lordara.cpv.manager;

import com.lordara.cpv.exception.UndeterminedCertStatusException;

import java.lang.reflect.InvocationTargetException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.HashMap;

/**
 * <pre>
 * 인증서 상태(폐지 여부) 검증 클래스.
 * 실제 작업은 CertStatusManagerSpi를 구현한 객체에 위임한다.
 * 알고리즘 이름 X 의 구현은 com.lordara.cpv.manager.impl.XCertStatusManager 이다 (CRL, EnhancedCRL,
 * OCSPGD, OPPRA, VFSVR).
 * </pre>
 */
public class CertStatusManager {

	private static final String IMPL_PACKAGE = "com.lordara.cpv.manager.impl.";

	/** ManagerSpi */
	private CertStatusManagerSpi managerSpi;

	/**
	 * 주어진 ManagerSpi로 새로운 CertStatusManager를 생성한다.
	 *
	 * @param managerSpi CertStatusManagerSpi 구현 객체
	 */
	public CertStatusManager(CertStatusManagerSpi managerSpi) {
		this.managerSpi = managerSpi;
	}

	/**
	 * 지정한 알고리즘과 각 알고리즘에 필요한 파라미터에 따라 CertStatusManager객체를 생성한다.
	 *
	 * @throws NoSuchAlgorithmException 주어진 알고리즘과 일치하는 자료가 없는 경우
	 * @throws InvalidAlgorithmParameterException 파라미터에 문제가 있는 경우
	 */
	public static CertStatusManager getInstance(String algName, CertStatusManagerParameters params)
				throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
		return create(algName, new Class[] { CertStatusManagerParameters.class },
				new Object[] { params });
	}

	/**
	 * 인증서 정책(certPolicy)을 받는 알고리즘(OPPRA)의 CertStatusManager객체를 생성한다.
	 */
	public static CertStatusManager getInstance(String algName, String certPolicy,
				CertStatusManagerParameters params)
				throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
		return create(algName, new Class[] { CertStatusManagerParameters.class, String.class },
				new Object[] { params, certPolicy });
	}

	private static CertStatusManager create(String algName, Class[] types, Object[] args)
				throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
		try {
			Class cls = Class.forName(IMPL_PACKAGE + algName + "CertStatusManager");
			return new CertStatusManager(
					(CertStatusManagerSpi) cls.getConstructor(types).newInstance(args));
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof InvalidAlgorithmParameterException)
				throw (InvalidAlgorithmParameterException) e.getCause();
			throw new InvalidAlgorithmParameterException(e.getCause());
		} catch (Exception e) {
			throw new NoSuchAlgorithmException("CertStatusManager : Algorithm " + algName
					+ " does not exist.");
		}
	}

	public String getErrorMessage() {
		return managerSpi.errorMessage;
	}

	public HashMap getResultInfo() {
		return managerSpi.resultInfo;
	}

	public boolean isInefficacy() {
		return managerSpi.inefficacy;
	}

	public boolean isUsable() {
		return managerSpi.engineIsUsable();
	}

	/**
	 * setCertificate 로 지정한 인증서의 상태를 검증한다.
	 */
	public boolean isValid() throws UndeterminedCertStatusException {
		return managerSpi.engineIsValid();
	}

	public void setCertificate(X509Certificate cert) {
		managerSpi.cert = cert;
	}

	/**
	 * 이용기관 정보를 설정한다.
	 */
	public void setClientInfo(String clientId, String clientSecret) {
		managerSpi.clientInfo = clientId;
		managerSpi.req_URI = clientSecret;
	}
}
