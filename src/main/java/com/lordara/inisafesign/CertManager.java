package com.lordara.inisafesign;

/**
 * SignFactory 가 만드는 인증서 관리 객체; 서명에 쓰는 INISAFESign 을 가진다.
 */
public class CertManager {

	public INISAFESign sign = null;

	public CertManager(INISAFESign sop) {
		this.sign = sop;
	}
}
