package com.lordara.cpv.wrapper;

import com.lordara.cpv.CertPathContext;
import com.lordara.cpv.CertPathValidateResult;
import com.lordara.cpv.CertPathValidator;
import com.lordara.cpv.builder.CertPathBuilder;
import com.lordara.cpv.builder.impl.DefaultCertPathBuilderParameters;
import com.lordara.cpv.crl.manager.CRLManager;
import com.lordara.cpv.manager.CertStatusManager;
import com.lordara.cpv.manager.CertStatusManagerParameters;
import com.lordara.cpv.manager.TrustManager;
import com.lordara.cpv.manager.impl.CRLCertStatusManagerParameters;
import com.lordara.cpv.manager.impl.DefaultTrustManagerParameters;
import com.lordara.cpv.manager.impl.OCSPGDCertStatusManagerParameters;
import com.lordara.cpv.manager.impl.OPPRACertStatusManagerParameters;
import com.lordara.cpv.manager.impl.VFSVRCertStatusManagerParameters;
import com.lordara.cpv.util.PropertyUtil;
import com.lordara.x509.X509CRLImpl;
import com.lordara.x509.X509CertImpl;
import com.lordara.x509.extensions.PolicyInfo;

import java.io.File;
import java.io.FileInputStream;
import java.security.cert.X509Certificate;
import java.util.Properties;

/**
 * 환경 설정(Properties)이 지정하는 신뢰 관리자(TrustManager)와 상태 검증 관리자(CertStatusManager)로
 * 인증서 경로를 검증하는 CPV Wrapper 클래스<br>
 * 환경 설정 파일의 키:
 * <pre>
 * CPV.TrustManager                   TrustManager 알고리즘 (기본값 Default)
 * CPV.CertStatusManager              상태 검증 Provider (CRL, OCSPGD, OPPRA, VFSVR; None 이면 검증 안함, 기본값 CRL)
 * CPV.CertStatusConfig               상태 검증 Provider 의 설정 파일 (CRL 은 CRL 저장소 설정 파일)
 * CPV.CRLFiles                       '|' 로 구분한 사용자 정의 CRL 파일 (CRL Provider, 있으면 이 CRL 만 사용)
 * CPV.VerifyCRL                      CRL 서명 검증 여부 (기본값 true)
 * CPV.InitialPolicies                '|' 로 구분한 사용자 초기 정책 OID (기본값 anyPolicy)
 * CPV.IgnoreUndeterminedCertStatus   상태를 판단할 수 없을 때 통과 여부 (기본값 false)
 * </pre>
 * Wrapper 설정(wrapperConfig)은 신뢰 저장소 위치: CA 인증서 파일, 또는 CA 인증서 파일들이 있는 디렉토리이다.
 */
public class CPVWrapper {

	/**
	 * 환경 설정 정보 (CPVWrapperManager 가 파일이 바뀌면 같은 객체를 다시 채운다)
	 */
	private Properties props;
	/**
	 * 신뢰 저장소 위치
	 */
	private String wrapperConfig;
	/**
	 * 설정된 신뢰 관리자
	 */
	private TrustManager trustManager;

	/**
	 * 환경 설정 정보와 신뢰 저장소로 CPV Wrapper를 생성한다.
	 * 
	 * @param props
	 *            환경 설정 정보
	 * @param wrapperConfig
	 *            신뢰 저장소 위치 (CA 인증서 파일 또는 디렉토리)
	 * @throws Exception
	 *             신뢰 저장소를 읽을 수 없거나 TrustManager 생성에 실패한 경우
	 */
	public CPVWrapper(Properties props, String wrapperConfig) throws Exception {
		this.props = props;
		this.wrapperConfig = wrapperConfig;
		reInit();
	}

	/**
	 * 환경 설정 파일과 신뢰 저장소로 Caching된 CPV Wrapper를 반환한다.
	 * 
	 * @param configPath
	 *            환경 설정 파일 경로
	 * @param wrapperConfig
	 *            신뢰 저장소 위치
	 * @return CPV Wrapper
	 * @throws Exception
	 *             환경 설정 파일이 없거나 CPV Wrapper 생성에 실패한 경우
	 */
	public static CPVWrapper getInstance(String configPath, String wrapperConfig)
			throws Exception {
		return CPVWrapperManager.getInstance().getCPVWrapper(configPath, wrapperConfig);
	}

	/**
	 * 환경 설정 정보로 신뢰 관리자를 다시 만든다.
	 * 
	 * @throws Exception
	 *             신뢰 저장소를 읽을 수 없거나 TrustManager 생성에 실패한 경우
	 */
	public synchronized void reInit() throws Exception {
		File store = new File(wrapperConfig);
		File[] files = store.isDirectory() ? store.listFiles() : new File[] { store };
		if (files == null || !store.exists())
			throw new Exception("Trust store does not exist : " + wrapperConfig);

		DefaultTrustManagerParameters anchors = new DefaultTrustManagerParameters();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile())
				anchors.addTrustCert(readCert(files[i]));
		}
		trustManager = TrustManager.getInstance(
				PropertyUtil.getString(props, "CPV.TrustManager", "Default"), anchors);
	}

	/**
	 * 설정된 상태 검증 Provider로 인증서 경로를 검증한다.
	 * 
	 * @param cert
	 *            검증 대상 인증서
	 * @return 경로 검증 결과
	 * @throws Exception
	 *             경로 검증에 실패한 경우 (폐지된 인증서 등)
	 */
	public CertPathValidateResult validate(X509Certificate cert) throws Exception {
		return validate(cert, PropertyUtil.getString(props, "CPV.CertStatusManager", "CRL"));
	}

	/**
	 * 주어진 상태 검증 Provider로 인증서 경로를 검증한다.
	 * 
	 * @param cert
	 *            검증 대상 인증서
	 * @param provider
	 *            상태 검증 Provider (CRL, OCSPGD, OPPRA, VFSVR, None)
	 * @return 경로 검증 결과
	 * @throws Exception
	 *             경로 검증에 실패한 경우 (폐지된 인증서 등)
	 */
	public CertPathValidateResult validate(X509Certificate cert, String provider)
			throws Exception {
		DefaultCertPathBuilderParameters path = new DefaultCertPathBuilderParameters();
		TrustManager trust;
		synchronized (this) {
			trust = trustManager;
		}
		path.addCert(cert);
		path.setTrustManager(trust);
		String[] policies = PropertyUtil.getStringArray(props, "CPV.InitialPolicies",
				new String[] { PolicyInfo.ANY_POLICY });
		for (int i = 0; i < policies.length; i++)
			path.addUserInitialPolicy(policies[i].trim());
		path.setIgnoreUndeterminedCertStatus(
				PropertyUtil.getBoolean(props, "CPV.IgnoreUndeterminedCertStatus", false));

		if (provider == null || provider.equalsIgnoreCase("None")) {
			path.setCheckCertStatus(false);
		} else {
			path.setCertStatusChecker(getCertStatusManager(provider, trust));
		}
		CertPathContext context = CertPathBuilder.getInstance("Default").build(path);
		return new CertPathValidator(context).validate();
	}

	/**
	 * 상태 검증 Provider를 그 설정 파일로 생성한다.
	 */
	private CertStatusManager getCertStatusManager(String provider, TrustManager trust)
			throws Exception {
		String config = PropertyUtil.getString(props, "CPV.CertStatusConfig", null);
		CertStatusManagerParameters params;
		if (provider.equals("CRL")) {
			CRLCertStatusManagerParameters crlParams = new CRLCertStatusManagerParameters();
			crlParams.setCrlIssuerManager(trust);
			crlParams.setVerifyCRL(PropertyUtil.getBoolean(props, "CPV.VerifyCRL", true));
			String[] crlFiles = PropertyUtil.getStringArray(props, "CPV.CRLFiles", null);
			if (crlFiles != null) {
				crlParams.setUseUserDefinedCRL(true);
				for (int i = 0; i < crlFiles.length; i++)
					crlParams.addUserDefinedCompleteCRL(readCRL(new File(crlFiles[i].trim())));
			}
			if (config != null)
				CRLManager.setStoreManagerConfigPath(config);
			params = crlParams;
		} else if (provider.equals("OCSPGD")) {
			params = new OCSPGDCertStatusManagerParameters(config);
		} else if (provider.equals("OPPRA")) {
			params = new OPPRACertStatusManagerParameters(config);
		} else if (provider.equals("VFSVR")) {
			params = new VFSVRCertStatusManagerParameters(config);
		} else {
			throw new Exception("Unsupported cert status provider : " + provider);
		}
		return CertStatusManager.getInstance(provider, params);
	}

	private static X509Certificate readCert(File file) throws Exception {
		FileInputStream fis = new FileInputStream(file);
		try {
			return new X509CertImpl(fis);
		} finally {
			fis.close();
		}
	}

	private static X509CRLImpl readCRL(File file) throws Exception {
		FileInputStream fis = new FileInputStream(file);
		try {
			return new X509CRLImpl(fis);
		} finally {
			fis.close();
		}
	}
}
