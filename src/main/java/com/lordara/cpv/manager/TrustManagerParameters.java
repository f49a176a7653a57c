package com.lordara.cpv.manager;

/**
 * TrustManager 생성시 알고리즘별 구현(TrustManagerSpi)에 넘기는 파라미터의 표식 인터페이스.
 * @see com.lordara.cpv.manager.impl.DefaultTrustManagerParameters
 */
public interface TrustManagerParameters {
}
