package com.lordara.pkix.cmp.client;

import com.lordara.pkix.cmp.client.util.URI;

/**
 * 코스콤(SignKorea) CMP 클라이언트. 인증기관 인증서 조회, 최초 발급(ir), 갱신(kur)의 흐름은
 * PKICMP_YesSign 과 같다.
 */
public class PKICMP_SignKorea extends PKICMP_YesSign {

	public PKICMP_SignKorea(int version, URI uri) throws CMPException {
		super(version, uri);
	}
}
