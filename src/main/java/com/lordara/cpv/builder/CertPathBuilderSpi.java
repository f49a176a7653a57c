package com.lordara.cpv.builder;

import com.lordara.cpv.CertPathContext;

import java.security.InvalidAlgorithmParameterException;

/**
 * CertPathBuilder 의 Service Provider Interface. 알고리즘별 구현은 이 클래스를 상속한다.
 * @see CertPathBuilder
 */
public abstract class CertPathBuilderSpi {

    /**
     * 주어진 파라미터로 검증할 인증서 경로와 검증 옵션(CertPathContext)을 구축한다.
     */
    public abstract CertPathContext engineBuild(CertPathBuilderParameters params)
            throws InvalidAlgorithmParameterException;
}
