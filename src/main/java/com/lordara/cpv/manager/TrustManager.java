package com.lordara.cpv.manager;

import com.lordara.cpv.manager.impl.DefaultTrustManager;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * CPV에서 사용하는 TrustManager 클래스.
 * 
 * <pre>
 * 실제 작업은 TrustManagerSpi를 구현한 객체에 위임한다.
 * </pre>
 */
public class TrustManager {
	
	/** ManagerSpi */
	private TrustManagerSpi managerSpi;
	
	/**
     * 주어진 ManagerSpi로 새로운 TrustManager를 생성한다.
     * 
     * @param managerSpi  TrustManagerSpi 구현 객체
     */
    public TrustManager(TrustManagerSpi managerSpi) {
    	this.managerSpi = managerSpi;
    }

    /**
	 * 지정한 알고리즘과 각 알고리즘에 필요한 파라미터에 따라 TrustManager객체를 생성한다.
	 *
	 * @param algName 알고리즘 이름 (null 또는 "Default")
	 * @param params TrustManager 생성시 필요한 파라미터
	 * @return 주어진 알고리즘과 파라미터에 의해 생성된 TrustManager 객체
	 * @throws NoSuchAlgorithmException 주어진 알고리즘과 일치하는 자료가 없는 경우
	 * @throws InvalidAlgorithmParameterException 파라미터에 문제가 있는 경우
	 */
	public static TrustManager getInstance(String algName, TrustManagerParameters params) 
				throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
		
		// Only null or exactly "Default" is accepted, and the match is case-sensitive. The
		// DefaultTrustManager constructor then rejects params that are not
		// DefaultTrustManagerParameters.
		if (algName == null || algName.equals("Default")) {
			return new TrustManager(new DefaultTrustManager(params));
		} else {
			// Any other name fails here, including "default" in lower case.
			throw new NoSuchAlgorithmException("TrustManager : Algorithm "+algName+" does not exist.");
		}
	}

    /**
     * 주어진 CRL에 대한 발급자 인증서를 찾는다.
     * 
     * @param crl 인증서를 검색할 CRL
     * @return 주어진 CRL의 발급자 인증서
     */
	public X509Certificate findIssuerCert(X509CRL crl) {
		return managerSpi.engineFindIssuerCert(crl); 
	}

    /**
     * 주어진 인증서의 발급자 인증서를 찾는다.
     * 
     * @param cert 인증서를 검색할 사용자 인증서
     * @return 주어진 인증서의 발급자 인증서
     */
	public X509Certificate findIssuerCert(X509Certificate cert) {
		// What comes back when no issuer is found depends on the Spi. DefaultTrustManager returns
		// the given certificate itself.
		return managerSpi.engineFindIssuerCert(cert);
	}

    /**
     * 신뢰가능한 CA 인증서 목록을 반환한다.
     * 
     * @return 신뢰가능한 CA 인증서 목록
     */
	public List getTurstedCertificate() {
		return managerSpi.engineGetTurstedCertificate(); 
	}
}
