package com.lordara.android.sfilter.plugin.pki.ui;

import com.lordara.pkix.cmp.client.PKICMP_YesSign;
import com.lordara.pkix.cmp.client.util.URI;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * 자체 인증기관(INITECHCA)에 CMP 로 인증서를 발급받는다.
 */
public class INICACMP {

	private static final String ALIAS = "User";
	private static final String KEY_PASSWORD = "$32!QweRFdsA";

	/**
	 * @param cmpUri 인증기관의 CMP 경로
	 * @param caType 인증기관 종류 (인증기관 인증서의 별칭으로 씀)
	 * @param orgName 요청 기관 이름
	 * @param addr CMP 서버 주소
	 * @param port CMP 서버 포트
	 * @param authinfo 참조번호
	 * @param proval 인가코드
	 * @param keysize RSA 키 길이
	 * @return [0] 발급된 X509Certificate, [1] 그 PrivateKey
	 */
	public Object[] CertRequest(String cmpUri, String caType, String orgName, String addr, String port,
			String authinfo, String proval, int keysize) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12", "LordaraPKCS12Provider");
		keyStore.load(null, null);

		PKICMP_YesSign cmp = new PKICMP_YesSign(1, keyStore, new URI("cmp://" + addr + ":" + port + "/" + cmpUri));
		cmp.setUseSingleTransport(true);
		cmp.setKeysize(keysize);
		cmp.requestGetCACert(caType, authinfo, proval);
		cmp.requestIR(ALIAS, KEY_PASSWORD, null, caType, authinfo, proval, 1);

		X509Certificate cert = (X509Certificate) keyStore.getCertificate(ALIAS);
		PrivateKey key = (PrivateKey) keyStore.getKey(ALIAS, KEY_PASSWORD.toCharArray());
		return new Object[] { cert, key };
	}
}
