/*
 * Holds the inputs and settings for one certificate path validation; CertPathValidator reads them
 * and passes the object on to each CertChainEntry it creates. The constructor sets only the chain,
 * and every other field stays null or false until its setter is called, so callers must configure
 * the object before validate runs. Validation throws InvalidTrustAnchorException when no
 * TrustManager is set. The three initial policy flags decide whether the explicit-policy,
 * inhibit-any-policy and policy-mapping counters start at 0 or at chain length plus one.
 */
package com.lordara.cpv;

import com.lordara.cpv.manager.CertStatusManager;
import com.lordara.cpv.manager.TrustManager;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;

public class CertPathContext {
	/**
	 * Ordered with the certificate nearest the trust anchor last: the validator reverses the array
	 * and asks the trust manager for the issuer of the final element.
	 */
	private X509Certificate[] certChain;
	private Date currentTime;
	/**
	 * Raw HashMap that the setter stores and the getter returns by reference, without copying.
	 */
	private HashMap userInitialPolicySet;
	private boolean initialExplicitPolicy;
	private boolean initialPolicyMappingInhibit;
	private boolean initialAnyPolicyInhibit;
	private boolean checkCertStatus;
	private boolean ignoreUndeterminedCertStatus;
	private boolean verifyCertSign;
	/**
	 * Set through setHSMUseable and read back through getHSMSelecte.
	 */
	private String HSMUseSelecte;
	private CertStatusManager certStatusChecker;
	private TrustManager trustManager;

	public CertPathContext(X509Certificate[] certChain) {
		this.certChain = certChain;
	}
	
	public X509Certificate[] getCertChain(){
		return certChain;
	}
	public CertStatusManager getCertStatusChecker(){
		return certStatusChecker;
	}
	
	public Date getCurrentTime(){
		return currentTime;
	}
	
	public String getHSMSelecte(){
		return HSMUseSelecte;
	}
	
	public TrustManager getTrustManager(){
		return trustManager;
	}
	
	public HashMap getUserInitialPolicySet(){
		return userInitialPolicySet;
	}
	public boolean isCheckCertStatus(){
		return checkCertStatus;
	}
	public boolean isIgnoreUndeterminedCertStatus(){
		return ignoreUndeterminedCertStatus;
	}
	public boolean isInitialAnyPolicyInhibit(){
		return initialAnyPolicyInhibit;
	}
	public boolean isInitialExplicitPolicy(){
		return initialExplicitPolicy;
	}
	public boolean isInitialPolicyMappingInhibit(){
		return initialPolicyMappingInhibit;
	}
	public boolean isVerifyCertSign(){
		return verifyCertSign;
	}
	public void setCertChain(X509Certificate[] certChain){
		this.certChain = certChain;
	}
	public void setCertStatusChecker(CertStatusManager certStatusManager){
		certStatusChecker = certStatusManager;
	}
	public void setCheckCertStatus(boolean checkCertStatus){
		this.checkCertStatus = checkCertStatus;
	}
	
	public void setCurrentTime(Date currentTime){
		this.currentTime = currentTime;
	}
	
	public void setHSMUseable(String hsmSelecte){
		HSMUseSelecte = hsmSelecte;
	}
	
	public void setIgnoreUndeterminedCertStatus(boolean ignoreUndeterminedCertStatus){
		this.ignoreUndeterminedCertStatus = ignoreUndeterminedCertStatus;
	}
	
	public void setInitialAnyPolicyInhibit(boolean initialAnyPolicyInhibit){
		this.initialAnyPolicyInhibit = initialAnyPolicyInhibit;
	}
	
	public void setInitialExplicitPolicy(boolean initialExplicitPolicy){
		this.initialExplicitPolicy = initialExplicitPolicy;
	}
	public void setInitialPolicyMappingInhibit(boolean initialPolicyMappingInhibit){
		this.initialPolicyMappingInhibit = initialPolicyMappingInhibit;
	}
	public void setTrustManager(TrustManager trustManager){
		this.trustManager = trustManager; 
	}
	public void setUserInitialPolicySet(HashMap userInitialPolicySet){
		this.userInitialPolicySet = userInitialPolicySet; 
	}
	public void setVerifyCertSign(boolean verifyCertSign){
		this.verifyCertSign = verifyCertSign; 
	}
}
