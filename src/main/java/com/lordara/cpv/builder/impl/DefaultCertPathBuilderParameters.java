/*
 * Holds the inputs and option flags for one certificate path build: the certificate chain, trust
 * manager, status checker, initial policy set, and the policy, status and signature switches.
 * Callers fill it through the adders and setters, and a builder then reads it back through the
 * getters. Every getter returns the stored object itself except getCertChain, which copies the
 * chain into a new array.
 */
package com.lordara.cpv.builder.impl;

import com.lordara.asn1.ASN1OID;
import com.lordara.cpv.builder.CertPathBuilderParameters;
import com.lordara.cpv.manager.CertStatusManager;
import com.lordara.cpv.manager.TrustManager;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * DefaultCertPathBuilderParameters 는 CPV 가 사용할 정보를 저장 관리한다.<br>
 * 사용자 인증서, 사용자 인증서로부터 구축된 인증서 경로, 신뢰할만한 인증기관 정보 및 CPV 옵션을 관리한다.<br>
 * 이 클래스가 포함하고 있는 옵션은 다음과 같다.<br>
 * <ul>
 *      <li>현재 시간</li>
 *      <li>인증서 상태 확인 여부</li>
 *      <li>미확충 인증서 수용 여부</li>
 *      <li>인증서 서명 검증 여부</li>
 * </ul>
 */
public class DefaultCertPathBuilderParameters implements CertPathBuilderParameters {
    /**
     * Null until setTrustManager is called; no default is created here.
     */
    private TrustManager trustManager;
    /**
     * Keeps the chain in insertion order; addCert and setCertChain append to it, while
     * setCertChainList swaps in the caller's list object.
     */
    private ArrayList certChainList = new ArrayList();

    /**
     * Fixed when this object is constructed, so a build run later still uses that earlier moment
     * unless setCurrentTime replaces it.
     */
    private Date currentTime = new Date();
    /**
     * Used as a set: addUserInitialPolicy stores each OID as both its key and its value.
     */
    private HashMap userInitialPolicySet = new HashMap();
    /**
     * Policy defaults are anyPolicy and policy mapping not inhibited and explicit policy required;
     * status checking and signature verification below also start switched on.
     */
    private boolean initialAnyPolicyInhibit = false;
    private boolean initialExplicitPolicy = true;
    private boolean initialPolicyMappingInhibit = false;
    /**
     * Null until setCertStatusChecker is called.
     */
    private CertStatusManager certStatusChecker;
    private boolean checkCertStatus = true;
    private boolean verifyCertSign = true;
    private boolean ignoreUndeterminedCertStatus = false;
    private String HSMUseSelecte = "0";
    
    public void addCert(X509Certificate cert) {
        certChainList.add(cert);
    }

    public void addUserInitialPolicy(ASN1OID userInitialPolicy) {
        this.userInitialPolicySet.put(userInitialPolicy, userInitialPolicy);
    }

    public void addUserInitialPolicy(String userInitialPolicy) {
        // The string goes to the ASN1OID constructor, so its parsing rules and failures apply
        // before anything is stored.
        ASN1OID userInitialPolicyIdentifier = new ASN1OID(userInitialPolicy);
        this.userInitialPolicySet.put(userInitialPolicyIdentifier, userInitialPolicyIdentifier);
    }
    
    public X509Certificate[] getCertChain() {
        // The typed zero-length array makes toArray return an X509Certificate[]; the result is a
        // fresh array, so changing it leaves the list untouched, and an empty list gives an empty
        // array.
        return (X509Certificate[]) certChainList.toArray(new X509Certificate[0]);
    }
    
    public ArrayList getCertChainList() {
        // Returns the live list, so additions made through it show up in later getCertChain calls.
        return certChainList;
    }

    public CertStatusManager getCertStatusChecker() {
        return certStatusChecker;
    }

    public Date getCurrentTime() {
        return currentTime;
    }

    public String getHSMSelecte() {
        return HSMUseSelecte;
    }

    public TrustManager getTrustManager() {
        return trustManager;
    }

    public HashMap getUserInitialPolicySet() {
        return userInitialPolicySet;
    }

    public boolean isCheckCertStatus() {
        return checkCertStatus;
    }

    public boolean isIgnoreUndeterminedCertStatus() {
        return ignoreUndeterminedCertStatus;
    }

    public boolean isInitialAnyPolicyInhibit() {
        return initialAnyPolicyInhibit;
    }

    public boolean isInitialExplicitPolicy() {
        return initialExplicitPolicy;
    }

    public boolean isInitialPolicyMappingInhibit() {
        return initialPolicyMappingInhibit;
    }

    public boolean isVerifyCertSign() {
        return verifyCertSign;
    }

    public void setCertChain(X509Certificate[] certChain) {
        // A null array is ignored; otherwise each element is appended after any certificates
        // already added, so calling this twice builds one longer chain rather than replacing it.
        if(certChain != null) {
            for(int i=0; i<certChain.length; ++i) {
                certChainList.add(certChain[i]);
            }
        }
    }
    
    public void setCertChainList(ArrayList certChainList) {
        // Replaces the list reference, so later addCert calls add into the caller's list.
        this.certChainList = certChainList;
    }

    public void setCertStatusChecker(CertStatusManager CertStatusChecker) {
        this.certStatusChecker = CertStatusChecker;
    }

    public void setCheckCertStatus(boolean checkCertStatus) {
        this.checkCertStatus = checkCertStatus;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }

    public void setHSMUseable(String HSMUseSelecte) {
        this.HSMUseSelecte = HSMUseSelecte;
    }

    public void setIgnoreUndeterminedCertStatus(boolean ignoreUndeterminedCertStatus) {
        this.ignoreUndeterminedCertStatus = ignoreUndeterminedCertStatus;
    }

    public void setInitialAnyPolicyInhibit(boolean initialAnyPolicyInhibit) {
        this.initialAnyPolicyInhibit = initialAnyPolicyInhibit;
    }

    public void setInitialExplicitPolicy(boolean initialExplicitPolicy) {
        this.initialExplicitPolicy = initialExplicitPolicy;
    }

    public void setInitialPolicyMappingInhibit(boolean initialPolicyMappingInhibit) {
        this.initialPolicyMappingInhibit = initialPolicyMappingInhibit;
    }

    public void setTrustManager(TrustManager trustManager) {
        this.trustManager = trustManager;
    }

    public void setUserInitialPolicySet(HashMap userInitialPolicySet) {
        this.userInitialPolicySet = userInitialPolicySet;
    }

    public void setVerifyCertSign(boolean verifyCertSign) {
        this.verifyCertSign = verifyCertSign;
    }
}
