package com.lordara.cpv.manager.impl;

import com.lordara.asn1.useful.Name;
import com.lordara.cpv.manager.TrustManagerParameters;
import com.lordara.cpv.manager.TrustManagerSpi;
import com.lordara.x509.extensions.AuthorityKeyIdentifier;
import com.lordara.x509.extensions.SubjectKeyIdentifier;

import java.security.InvalidAlgorithmParameterException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * DefaultTrustManager 클래스는 신뢰할 수 있는 CA 인증서 목록에서 
 * 발급자 인증서를 찾는다. 
 * TrustManager 객체를 생성하기 위해서는 DefaultTrustManagerParameters 객체를 인자로 
 * 사용한다.
 * @see TrustManagerSpi
 */
public class DefaultTrustManager extends TrustManagerSpi {
    DefaultTrustManagerParameters params;
    
    /**
     * DefaultTrustManager 객체를 생성한다. 
     * <pre>
     * 파라메터가 DefaultTrustManagerParameters 가 아닐경우 
     * InvalidAlgorithmParameterException 이 발생된다.
     * </pre>
     */
    public DefaultTrustManager(TrustManagerParameters managerParams) throws InvalidAlgorithmParameterException {
        super(managerParams);
        
        // The cast below relies on this check.
        if(!(managerParams instanceof DefaultTrustManagerParameters)) {
            throw new InvalidAlgorithmParameterException(
                    "Parameters must be DefaultTrustManagerParameters.");
        }
        this.params = (DefaultTrustManagerParameters)managerParams;
    }

    /**
     * 주어진 CRL의 발급자 인증서를 파라메터로 부터 찾음.
     * 발견된 인증서가 없으면 null을 반환한다.
     */
    @Override
    protected X509Certificate engineFindIssuerCert(X509CRL crl) {
        byte[] skidbytes = null;
        byte[] akidbytes = null;

        X509Certificate tempCert = null;
        // The issuer DN is used only for candidates whose key identifiers cannot be compared.
        Name certIDN = new Name( crl.getIssuerDN().getName() );

        /**
         * 발급자(issuer)의 인증서를 찾음.
         * 키 식별자가 모두 있으면 AKID 와 SKID 로 비교하고,
         * 없으면 발급자의 DN 으로 비교한다.
         */
        for (Iterator iter = params.elements(); iter.hasNext();) {
            X509Certificate cert = (X509Certificate) iter.next();
            skidbytes = cert.getExtensionValue(SubjectKeyIdentifier.OID);
            // Key identifiers are compared only when the CRL has an AKID and the candidate has an
            // SKID. Otherwise the candidate falls back to a DN match.
            akidbytes = crl.getExtensionValue(AuthorityKeyIdentifier.OID);
            
            /**
             * If CRL's AKID and CERT's SKID matches, the crl 
             * and cert belong to each other.
             */
            if (akidbytes != null && skidbytes != null) {
                boolean isMatch = false;
                try {
                    SubjectKeyIdentifier skid = new SubjectKeyIdentifier(skidbytes);
                    AuthorityKeyIdentifier akid = new AuthorityKeyIdentifier(akidbytes);
                    isMatch = Arrays.equals(
                            skid.getKID(), akid.getKID() );
                } catch (Exception e) {
                	// A candidate whose identifiers fail to parse is skipped, with no DN fallback.
                	continue;
                }

                if (isMatch == true) {
                	// A key-identifier match returns at once, even over a DN match found earlier
                	// in the list.
                	return cert;
                } else {
                	continue;
                }
            } else {
            	/** Check Sub CA certificate **/
            	if (new Name( cert.getSubjectDN().getName() ).equals(certIDN)) {
            		/** More than one cert's DN are matched.(Cross cert) **/
            		tempCert=cert;
                } else {
                	continue;
                }
            }
        }
        // With several DN matches, such as cross certificates, the last one in list order is kept.
        // The result is null when nothing matches.
        if(tempCert!=null){
			return tempCert;
		}else{
			return null;
		}
    }
    
    /**
     * 주어진 인증서의 발급자 인증서를 파라메터로 부터 찾음.
     * 발견된 인증서가 없으면 주어진 인증서를 반환한다.
     */
    @Override
    protected X509Certificate engineFindIssuerCert(X509Certificate cert) {
        byte[] skidbytes = null;
        byte[] akidbytes = null;

        X509Certificate tempCert = null;
        Name certIDN = new Name( cert.getIssuerDN().getName() );
        /**
         * 발급자(issuer)의 인증서를 찾음.
         * 키 식별자가 모두 있으면 AKID 와 SKID 로 비교하고,
         * 없으면 발급자의 DN 으로 비교한다.
         */
        for (Iterator iter = params.elements(); iter.hasNext();) {
            X509Certificate c = (X509Certificate) iter.next();
            skidbytes = c.getExtensionValue(SubjectKeyIdentifier.OID);
            // The matching rules are the same as in the CRL overload.
            akidbytes = cert.getExtensionValue(AuthorityKeyIdentifier.OID);
           
            /**
             * If the cert's AKID and the candidate's SKID match,
             * the candidate is the issuer of the cert.
             */
            if (akidbytes != null && skidbytes != null) {
                boolean isMatch = false;
                try {
                    SubjectKeyIdentifier skid = new SubjectKeyIdentifier(skidbytes);
                    AuthorityKeyIdentifier akid = new AuthorityKeyIdentifier(akidbytes);
                    isMatch = Arrays.equals(
                            skid.getKID(), akid.getKID() );
                } catch (Exception e) {
                	continue;
                }

                if (isMatch == true) {
                	return c;
                } else {
                	continue;
                }
            } else {
                if (new Name( c.getSubjectDN().getName() ).equals(certIDN)) {
                	tempCert = c;
                } else {
                	continue;
                }
            }
        }
        if(tempCert!=null){
			return tempCert;
		}else{
			// Unlike the CRL overload, when nothing matches the given certificate itself is
			// returned rather than null.
			return cert;
		}
    }

    /**
     * This returns the list held by the parameters.
     */
    @Override
    protected List engineGetTurstedCertificate() {
        return params.getTrustCertList();
    }
    
}
