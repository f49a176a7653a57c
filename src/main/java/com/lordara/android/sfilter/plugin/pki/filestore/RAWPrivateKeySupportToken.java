package com.lordara.android.sfilter.plugin.pki.filestore;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * 개인키를 그대로 꺼낼 수 있는 토큰(파일 저장 인증서). 내보내기와 갱신에서 개인키를 직접 사용한다.
 */
public interface RAWPrivateKeySupportToken {

	public X509Certificate getCertificate();

	public PrivateKey getPrivateKey();
}
