package com.lordara.cpv.manager.impl;

import com.lordara.cpv.manager.TrustManagerParameters;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DefaultTrustManagerParameters 클래스는 DefaultTrustManager 에서 사용하는 
 * 신뢰할 수 있는 CA 인증서 목록을 담는 TrustManagerParameters 구현 클래스이다.
 * @see TrustManagerParameters
 */
public class DefaultTrustManagerParameters implements TrustManagerParameters {

    private ArrayList trustCerts =
        new ArrayList();

    /**
     * CPV에서 신뢰할 수 있는 CA인증서 목록을 추가한다.
     * 
     * @param cert 신뢰할 수 있는 CA 인증서
     */
    public void addTrustCert(X509Certificate cert) {
        // Duplicates are kept, and insertion order decides which of several DN matches
        // DefaultTrustManager picks.
        trustCerts.add(cert);
    }

    protected Iterator elements() {
        return trustCerts.iterator();
    }
    
    /**
     * CPV에서 신뢰할 수 있는 CA 인증서 목록을 반환한다.
     * 
     * @return CPV에서 신뢰할 수 있는 CA인증서 목록
     */
    public List getTrustCertList() {
    	// The internal list itself is returned, so changes made through it affect later issuer
    	// lookups.
    	return trustCerts;
    }

}
