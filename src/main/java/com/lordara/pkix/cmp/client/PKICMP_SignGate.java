package com.lordara.pkix.cmp.client;

import com.lordara.pkix.cmp.PKIBody;
import com.lordara.pkix.cmp.client.util.URI;

import java.security.PrivateKey;

/**
 * 한국정보인증(SignGate) CMP 클라이언트. PKICMP_YesSign 의 흐름에 키 복구(krr)와, 서명용 키 쌍 옆에
 * 두는 암호용(KM) 인증서와 개인키를 더한다. 암호용 키 쌍은 initKeyStore 로 넣은 것이며, ir/krr 의
 * 응답에서는 서명용 인증서만 읽는다.
 */
public class PKICMP_SignGate extends PKICMP_YesSign {

	/** 암호용(KM) 항목의 alias 접미사 */
	private static final String KM_SUFFIX = "#km";

	public PKICMP_SignGate(int version, URI uri) throws CMPException {
		super(version, uri);
	}

	/**
	 * 키 복구: 참조번호/인가코드로 보호한 krr 로 새 키 쌍의 인증서를 받아 alias 로 저장한다.
	 */
	public void requestKRR(String alias, String password, String idn, String caAlias, String refNum,
			String authCode, int popMode) throws CMPException {
		requestNew(PKIBody.KRR, PKIBody.KRP, alias, password, idn, refNum, authCode);
	}

	/**
	 * 갱신할 서명용(certPath, key)과 암호용(encCertPath, encKey) 인증서와 개인키를 alias 로 넣는다.
	 */
	public void initKeyStore(String caAlias, String refNum, String authCode, String certPath, PrivateKey key,
			String encCertPath, PrivateKey encKey, char[] keyPassword, String alias, String password)
			throws CMPException {
		setEntry(alias, certPath, key, password);
		setEntry(alias + KM_SUFFIX, encCertPath, encKey, password);
	}

	public byte[] getUserEncCert(String alias) throws CMPException {
		return getUserCert(alias + KM_SUFFIX);
	}

	public byte[] getEncUserEncPrivateKey(String alias, String password, char[] keyPassword) throws CMPException {
		return getEncUserPrivateKey(alias + KM_SUFFIX, password, keyPassword);
	}
}
