package com.lordara.cpv.crl;

import com.lordara.cpv.manager.TrustManager;
import com.lordara.x509.extensions.DistPoint;

import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * Verifies a CRL before CRLChecker reads the status of a certificate from it: the CRL issuer's
 * certificate must be found by the CRL issuer manager, the CRL's signature must verify under
 * its key, and the current time must lie between thisUpdate and nextUpdate.
 */
public class CRLVerifier {

	private X509CRL crl;

	private DistPoint dp;

	private X509Certificate cert;

	private TrustManager cRLIssuerManager;

	public CRLVerifier( X509CRL crl, DistPoint dp, X509Certificate cert,
	                    TrustManager cRLIssuerManager ) {
		this.crl = crl;
		this.dp = dp;
		this.cert = cert;
		this.cRLIssuerManager = cRLIssuerManager;
	}

	public void verify() throws CRLVerifyException {
		if( cRLIssuerManager == null ) {
			throw new CRLVerifyException( "CRL issuer manager does not exist." );
		}
		X509Certificate issuer = cRLIssuerManager.findIssuerCert(crl);
		if( issuer == null ) {
			throw new CRLVerifyException( "Issuer certificate of the CRL cannot be found." );
		}
		try {
			crl.verify(issuer.getPublicKey());
		} catch( Exception e ) {
			throw new CRLVerifyException( "CRL signature verification failed", e );
		}
		Date now = new Date();
		if( crl.getThisUpdate() != null && now.before(crl.getThisUpdate()) ) {
			throw new CRLVerifyException( "CRL is not yet valid." );
		}
		if( crl.getNextUpdate() != null && now.after(crl.getNextUpdate()) ) {
			throw new CRLVerifyException( "CRL is expired." );
		}
	}

}
