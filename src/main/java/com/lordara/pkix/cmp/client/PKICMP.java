package com.lordara.pkix.cmp.client;

import com.lordara.pkix.cmp.PKIBody;
import com.lordara.pkix.cmp.client.util.URI;

/**
 * Lordara CA(LORDARA_CA) 의 CMP 클라이언트 (HTTP 전송은 version 1, 2). 최초 발급(ir) 은
 * PKICMP_YesSign 과 같이 참조번호/인가코드로 보호하며, 인증기관 인증서를 먼저 조회하지 않는다.
 */
public class PKICMP extends PKICMP_YesSign {

	public PKICMP(int version, URI uri) throws CMPException {
		super(version, uri);
	}

	/**
	 * @param caType 요청하는 CA 의 종류 (이 요청 메시지에는 싣지 않는다)
	 */
	public void requestIR(String alias, String password, String caAlias, String refNum, String authCode,
			int caType) throws CMPException {
		requestNew(PKIBody.IR, PKIBody.IP, alias, password, null, refNum, authCode);
	}
}
