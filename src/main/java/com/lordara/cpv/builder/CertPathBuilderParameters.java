package com.lordara.cpv.builder;

/**
 * CertPathBuilder 가 인증서 경로를 구축할 때 쓰는 파라미터의 표식 인터페이스.
 * @see com.lordara.cpv.builder.impl.DefaultCertPathBuilderParameters
 */
public interface CertPathBuilderParameters {
}
