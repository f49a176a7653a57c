package com.lordara.cpv.util;

/**
 * 경로 검증 모듈의 디버그 출력. 시스템 속성 "com.lordara.cpv.debug" 가 "true" 이면 켜진다.
 */
public class Debug {

	public static boolean debug = Boolean.getBoolean("com.lordara.cpv.debug");

	public static boolean isDebug() {
		return debug;
	}

	/**
	 * 처리하지 않고 넘기는 예외를 디버그 모드에서만 출력한다.
	 */
	public static void handleException( Throwable e ) {
		if( debug ) {
			e.printStackTrace();
		}
	}

}
