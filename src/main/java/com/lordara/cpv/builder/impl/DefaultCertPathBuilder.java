package com.lordara.cpv.builder.impl;

import com.lordara.cpv.CertPathContext;
import com.lordara.cpv.builder.CertPathBuilderParameters;
import com.lordara.cpv.builder.CertPathBuilderSpi;

import java.security.InvalidAlgorithmParameterException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

/**
 * DefaultCertPathBuilderParameters 의 인증서들로 사용자 인증서(첫 인증서)부터 신뢰할만한 인증기관 쪽으로
 * 인증서 경로를 구축한다: 각 인증서 다음에는 그 발급자(issuer)를 주체(subject)로 가진 인증서가 오고, 신뢰
 * 관리자가 발급자 인증서를 아는 인증서에서 경로가 끝난다. 검증 옵션은 파라미터에서 그대로 옮긴다.
 */
public class DefaultCertPathBuilder extends CertPathBuilderSpi {

    public CertPathContext engineBuild(CertPathBuilderParameters params)
            throws InvalidAlgorithmParameterException {
        if(!(params instanceof DefaultCertPathBuilderParameters)) {
            throw new InvalidAlgorithmParameterException(
                    "Parameters must be DefaultCertPathBuilderParameters.");
        }
        DefaultCertPathBuilderParameters p = (DefaultCertPathBuilderParameters)params;

        ArrayList rest = new ArrayList(p.getCertChainList());
        if(rest.isEmpty()) {
            throw new InvalidAlgorithmParameterException("No certificate to build a path from.");
        }
        ArrayList path = new ArrayList();
        X509Certificate cert = (X509Certificate)rest.remove(0);
        path.add(cert);
        while(p.getTrustManager() == null || p.getTrustManager().findIssuerCert(cert) == null) {
            X509Certificate issuer = null;
            for(int i = 0; i < rest.size(); i++) {
                X509Certificate c = (X509Certificate)rest.get(i);
                if(c.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
                    issuer = (X509Certificate)rest.remove(i);
                    break;
                }
            }
            if(issuer == null) {
                break;
            }
            path.add(issuer);
            cert = issuer;
        }

        CertPathContext context = new CertPathContext(
                (X509Certificate[])path.toArray(new X509Certificate[0]));
        context.setTrustManager(p.getTrustManager());
        context.setCurrentTime(p.getCurrentTime());
        context.setUserInitialPolicySet(p.getUserInitialPolicySet());
        context.setInitialAnyPolicyInhibit(p.isInitialAnyPolicyInhibit());
        context.setInitialExplicitPolicy(p.isInitialExplicitPolicy());
        context.setInitialPolicyMappingInhibit(p.isInitialPolicyMappingInhibit());
        context.setCertStatusChecker(p.getCertStatusChecker());
        context.setCheckCertStatus(p.isCheckCertStatus());
        context.setVerifyCertSign(p.isVerifyCertSign());
        context.setIgnoreUndeterminedCertStatus(p.isIgnoreUndeterminedCertStatus());
        context.setHSMUseable(p.getHSMSelecte());
        return context;
    }
}
