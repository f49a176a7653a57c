package com.lordara.cpv.builder;

import com.lordara.cpv.CertPathContext;
import com.lordara.cpv.builder.impl.DefaultCertPathBuilder;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;

/**
 * CertPathBuilder 는 사용자 정보(사용자 인증서, 인증서 경로 체인, 신뢰할만한 인증기관 목록)를 이용하여 신뢰할만한 인증기관까지의 인증서 경로 정보를 구축하고,
 * 사용자 정보를 이용하여 구축한 인증서 경로의 검증을 통하여 사용자 정보의 상태를 검증한다.
 * 
 */
public class CertPathBuilder {
    private CertPathBuilderSpi builderSpi;

    public CertPathBuilder(CertPathBuilderSpi builderSpi) {
        this.builderSpi = builderSpi;
    }

    /**
     * Only a null name or "Default" is accepted; each call returns a new builder wrapping a new
     * DefaultCertPathBuilder.
     */
    public static CertPathBuilder getInstance(String algorithm) throws NoSuchAlgorithmException {
        if(algorithm == null || algorithm.equals("Default")) {
            return new CertPathBuilder(new DefaultCertPathBuilder());
        } else {
            throw new NoSuchAlgorithmException("CertPathBuilder : Algorithm " + algorithm + " does not exist.");
        }
    }

    /**
     * Delegates straight to the SPI, so parameter checks and exceptions come from engineBuild.
     */
    public CertPathContext build(CertPathBuilderParameters params) throws InvalidAlgorithmParameterException {
        return builderSpi.engineBuild(params);
    }
}
