package com.lordara.cpv.manager;

/**
 * CertStatusManager 생성시 알고리즘별 구현(CertStatusManagerSpi)에 넘기는 파라미터의 표식 인터페이스.
 * @see com.lordara.cpv.manager.impl.CRLCertStatusManagerParameters
 */
public interface CertStatusManagerParameters {
}
