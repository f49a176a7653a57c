package com.lordara.android.sfilter.client;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;

/**
 * 프록시가 대상 서버에 평문(http) 연결을 맺을 때 쓰는 소켓 팩토리.
 */
@SuppressWarnings("deprecation")
final class MEPoolSocketFactory {

	private MEPoolSocketFactory() {
	}

	public static SocketFactory getSocketFactory() {
		return PlainSocketFactory.getSocketFactory();
	}
}
