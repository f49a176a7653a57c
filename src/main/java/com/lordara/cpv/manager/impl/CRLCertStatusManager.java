/*
 * Decides whether an X.509 certificate is still good by consulting CRLs, driven by the options in
 * CRLCertStatusManagerParameters. Both engineIsValid variants follow the same steps. They parse
 * the BasicConstraints and CRL distribution point extensions and refuse to decide when either is
 * absent, unless old-version certificates are ignored. They then accept v1/v2 certificates, CA
 * certificates or self-signed certificates without a lookup, according to the flags. Anything else
 * goes to CRLChecker, whose status code is mapped to true, false or
 * UndeterminedCertStatusException. The no-argument variant checks the cert field inherited from
 * CertStatusManagerSpi and logs through INISAFECore before throwing; the other checks its
 * argument.
 */
package com.lordara.cpv.manager.impl;

import com.lordara.asn1.ASN1Exception;
import com.lordara.core.INISAFECore;
import com.lordara.cpv.crl.CRLChecker;
import com.lordara.cpv.exception.CRLException;
import com.lordara.cpv.exception.UndeterminedCertStatusException;
import com.lordara.cpv.manager.CertStatusManagerParameters;
import com.lordara.cpv.manager.CertStatusManagerSpi;
import com.lordara.cpv.util.Debug;
import com.lordara.x509.extensions.BasicConstraints;
import com.lordara.x509.extensions.CRLDistPoints;

import java.security.InvalidAlgorithmParameterException;
import java.security.cert.X509Certificate;

/**
 * CRL을 이용하여 인증서의 유효성을 검증하는 class
 */
public class CRLCertStatusManager extends CertStatusManagerSpi {
    /**
     * CRL을 이용하여 인증서의 유효성을 검증하는 class 생성자
     * 
     * <pre>
     * 파라미터가 CRLCertStatusManagerParameters 가 아닐경우 
     * InvalidAlgorithmParameterException 이 발생된다.
     * </pre>
     * 
     * @param params 인증서 유효성 검증에 사용되는 파라미터
     * @throws InvalidAlgorithmParameterException 파라메터가 CRLCertStatusManagerParameters
     *                                            가 아닐경우 발생
     */
    public CRLCertStatusManager(CertStatusManagerParameters params) 
                throws InvalidAlgorithmParameterException {
        // Java requires the superclass call first, so the parameter object reaches
        // CertStatusManagerSpi before its type is checked below.
        super(params);
        
        // This check guards the cast that follows; without it a plain CertStatusManagerParameters
        // would fail later with ClassCastException.
        if(!(params instanceof CRLCertStatusManagerParameters)) {
            throw new InvalidAlgorithmParameterException("Parameters must be " +
                    "CRLCertStatusCheckerParameters.");
        }
        
        // The narrowed reference lets the CRL-specific getters be called directly in both
        // validation methods.
        this.params = (CRLCertStatusManagerParameters)params;
    }

    /**
     * No code here sets this to true, so the System.out debug prints only run if this initializer
     * is changed.
     */
    private boolean isDebug = false;
    
    private CRLCertStatusManagerParameters params;
    
    /**
     * CRL 인증서 유효성 검증 Provider 가 사용가능한 상태인지 확인한다. 
     * 
     * @return 항상 true
     * @see java.security.cert.CertPathValidatorSpi
     * @see CertStatusManagerParameters
     */
    @Override
    protected boolean engineIsUsable() {
        // Nothing is prepared in advance, so usability problems surface only later, as
        // UndeterminedCertStatusException from engineIsValid.
        return true;
    }


    /**
     * 주어진 인증서의 유효성을 검증한다.
     * @return 유효한 인증서 이면 true 아니면 false 를 반환한다.
     * @throws UndeterminedCertStatusException 인증서의 상태를 판단하기에 
     *                                         충분한 정보가 없을때 발생한다.
     */
    @Override
    protected boolean engineIsValid() throws UndeterminedCertStatusException {
        BasicConstraints bc = null;
        CRLDistPoints cdps = null;

        // getExtensionValue returns null when the extension is absent; a parse failure is only
        // reported to Debug and leaves bc null, so it is treated the same as absence.
        byte[] value = cert.getExtensionValue(BasicConstraints.OID);
        if (value != null) {
            try {
                bc = new BasicConstraints(value);
            } catch(ASN1Exception ae) {
                Debug.handleException(ae);
            }
        }
        // When old-version certificates are not ignored, a missing BasicConstraints makes the
        // status undetermined rather than invalid.
        if(bc == null && !params.isIgnoreOldVersionCert()) {
            INISAFECore.CoreLogger( INISAFECore.ERROR,
                    "X.509 인증서 확장 필드에 BasicConstraints 가 존재하지 않습니다." +
                    "(버전 3 보다 낮은 버전의 인증서는 CRL 을 지원하지 않습니다");
            throw new UndeterminedCertStatusException("there is not BasicConstraints in " +
            		"extension field of X509 certificate (certificate under version 3 " +
            		"does not support CRL)");
        }
        
        // cdps is used only for this presence test; it is not handed to CRLChecker.
        value = cert.getExtensionValue(CRLDistPoints.OID);
        if (value != null) {
            try {
                cdps = new CRLDistPoints(value);
            } catch(ASN1Exception ae) {
                Debug.handleException(ae);
            }
        }
        if(cdps == null && !params.isIgnoreOldVersionCert()) {
            INISAFECore.CoreLogger( INISAFECore.ERROR,
                    "X.509 인증서 확장 필드에 CRLDistributionPoint 가 존재하지 않습니다." +
                    "(버전 3 보다 낮은 버전의 인증서는 CRL 을 지원하지 않습니다.");
            throw new UndeterminedCertStatusException("there is not CRLDistributionPoint " +
            		"in extension field of X509 certificate. (certificate under version 3 " +
            		"does not support CRL)");
        }
        
        boolean isValid = false;
        
        // For example, a v1 certificate with ignoreOldVersionCert true and useUserDefinedCRL false
        // is valid with no CRL lookup; with user-defined CRLs enabled, the same certificate falls
        // through to the later branches.
        if( params.isIgnoreOldVersionCert() && 
            ( cert.getVersion() == 1 || cert.getVersion() == 2 ) &&
            ! params.isUseUserDefinedCRL() ) {
            
            isValid = true;
        } else if( bc != null && params.isIgnoreCACert() && bc.isCA() ) {
            // This branch is skipped when bc is null, which can only happen here when old-version
            // certificates are ignored.
            isValid = true;
        } else if( isSelfSigned( cert ) ) {
        	// 자체서명 인증서는 유효한 것으로 판단한다.
        	isValid = true;
        	// isSelfSigned requires both matching DNs and a signature that verifies under the
        	// certificate's own key.
        	if(isDebug) System.out.println("Root Ca인증서 : [ "+cert+" ]");
        } else {
            // The issuer manager and the verify and delta flags from params control how CRLChecker
            // finds and checks CRLs.
            CRLChecker cc = new CRLChecker(cert, 
                    params.getCrlIssuerManager(),
                    params.isVerifyCRL(),
                    params.isUseDeltaCRL());
            
            /**
             * 사용자 정의 CRL 을 사용하는 경우만 설정함.
             */
            if( params.isUseUserDefinedCRL() ) {
                // User-defined complete and delta CRLs are handed over only when that option is
                // on.
                cc.setUserCRLs( params.getUserDefinedCompleteCRLs() );
                cc.setUserDeltaCRLs( params.getUserDefinedDeltaCRLs() );
            }
            
            try {
                if(cc == null){
                    // 에러 파악용 error handling : error logging
                    INISAFECore.CoreLogger(INISAFECore.ERROR, "an error occurred"
                        + " during making object of CRLChecker");
                    throw new UndeterminedCertStatusException(
                    		"CRLCheck 객체 생성 중 에러가 발생했습니다.");
                } else if (cc != null) {
                    // Status -1 means valid and 255 means undetermined; any other value, such as
                    // 0, returns false.
                    int certStatus = cc.getCertStatus();
                    if( certStatus == -1 ){
                        isValid = true;
                    } else if(certStatus == -1 || certStatus ==255) {
                    	INISAFECore.CoreLogger(INISAFECore.ERROR, "인증서의 상태를 검증할 수 " +
                                "없습니다. 네트워크 상태를 점검하세요.");
                    	throw new UndeterminedCertStatusException(
                    			"cannot verify certificate status, check network state.");
                    	
                    } else {
                        isValid = false;
                    }
                }
            } catch (CRLException ce) {
                Debug.handleException(ce);
                // Wrapping the CRLException gives callers a single exception type for every case
                // where the status cannot be decided.
                throw new UndeterminedCertStatusException(ce);
            }
        }
        
        return isValid;
    }
    
    
    /**
     * 주어진 인증서의 유효성을 검증한다.
     * @param certificate 유효성 검증을 하고자 하는 인증서
     * @return 유효한 인증서 이면 true 아니면 false 를 반환한다.
     * @throws UndeterminedCertStatusException 인증서의 상태를 판단하기에 
     *                                         충분한 정보가 없을때 발생한다.
     */
    @Override
    protected boolean engineIsValid(X509Certificate certificate) 
                            throws UndeterminedCertStatusException {
        BasicConstraints bc = null;
        CRLDistPoints cdps = null;

        // From here on this mirrors engineIsValid() but checks the argument and throws without
        // logging through INISAFECore.
        byte[] value = certificate.getExtensionValue(BasicConstraints.OID);
        if (value != null) {
            try {
                bc = new BasicConstraints(value);
            } catch(ASN1Exception ae) {
                Debug.handleException(ae);
            }
        }
        if( bc == null && ! params.isIgnoreOldVersionCert() ) {
            throw new UndeterminedCertStatusException(
                    "Certificate does not have BasicConstraints extension." + 
                    "(Maybe old version certificate.)");
        }
        
        value = certificate.getExtensionValue(CRLDistPoints.OID);
        if (value != null) {
            try {
                cdps = new CRLDistPoints(value);
            } catch(ASN1Exception ae) {
                Debug.handleException(ae);
            }
        }
        if( cdps == null && ! params.isIgnoreOldVersionCert() ) {
            throw new UndeterminedCertStatusException(
                    "Certificate does not have CRLDistributionPoint extension." +
                    "(Maybe old version certificate.)");
        }
        
        boolean isValid = false;
        
        // This is the same old-version shortcut as above, applied to the argument's version.
        if( params.isIgnoreOldVersionCert() && 
            ( certificate.getVersion() == 1 || certificate.getVersion() == 2 ) &&
            ! params.isUseUserDefinedCRL() ) {
            
            isValid = true;
            //////////////CA 인증서 검증
        } else if( bc != null && params.isIgnoreCACert() && bc.isCA() ) {
        	if(isDebug) System.out.println("ROOT CA 인증서 : ["+certificate+"]");
            isValid = true;
        //////////////자체 서명된 인증서 검증
        } else if( isSelfSigned( certificate ) ) {
        	if(isDebug) System.out.println("ROOT CA 인증서 : ["+certificate+"]");
            isValid = true;
        } else {
            CRLChecker cc = new CRLChecker(certificate, 
                    params.getCrlIssuerManager(),
                    params.isVerifyCRL(),
                    params.isUseDeltaCRL());
            
            /**
             * 사용자 정의 CRL 을 사용하는 경우만 설정함.
             */
            if( params.isUseUserDefinedCRL() ) {
                cc.setUserCRLs( params.getUserDefinedCompleteCRLs() );
                cc.setUserDeltaCRLs( params.getUserDefinedDeltaCRLs() );
            }
            
            try {
                if(cc == null){
                    // 에러 파악용 error handling
                    throw new UndeterminedCertStatusException(
                            "an error occurred during making object of CRLChecker.");
                } else if (cc != null) {
                    // The status mapping is the same as in the no-argument variant: -1 returns
                    // true, 255 throws, and anything else returns false.
                    int certStatus = cc.getCertStatus();
                    if(certStatus == -1){
                    	isValid = true;
                    } else if(certStatus == -1 || certStatus ==255) {
                    	throw new UndeterminedCertStatusException("Certificate status cannot" +
                    			" be checked.");
                    } else {
                        isValid = false;
                    }
                }
            } catch (CRLException ce) {
                Debug.handleException(ce);
                // Any CRLException is wrapped, so the caller never receives a raw CRL failure.
                throw new UndeterminedCertStatusException(ce);
            }
        }
        return isValid;
    }
    
    /**
     * 주어진 인증서가 자신의 공개키로 서명된 자체서명 인증서인지 확인한다.
     */
    private static boolean isSelfSigned(X509Certificate c) {
        // Comparing toString forms of the issuer and subject DNs is a cheap filter before the
        // costlier signature check.
        if (!c.getIssuerDN().toString().equals(c.getSubjectDN().toString())) {
            return false;
        }
        try {
            // verify throws if the signature does not match this key or cannot be checked; any
            // such exception yields false instead of propagating.
            c.verify(c.getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
}
