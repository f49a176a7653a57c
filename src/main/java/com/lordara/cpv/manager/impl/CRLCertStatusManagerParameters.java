package com.lordara.cpv.manager.impl;

import com.lordara.cpv.manager.CertStatusManagerParameters;
import com.lordara.cpv.manager.TrustManager;
import com.lordara.x509.CRLs;

import java.security.cert.X509CRL;

/**
 * Class for setting the parameters used by CRLCertStatusManager
 */
public class CRLCertStatusManagerParameters
	implements CertStatusManagerParameters
{
	private boolean useDeltaCRL;
	private TrustManager crlIssuerManager;
	private boolean verifyCRL = false;
	private boolean useUserDefinedCRL;
	private boolean ignoreOldVersionCert = true;
	private boolean ignoreCACert = true;

	private CRLs userDefinedCompleteCRLs = new CRLs();
	private CRLs userDefinedDeltaCRLs = new CRLs();

	/**
	 * Constructor
	 */
	public CRLCertStatusManagerParameters() {
		// Nothing to do.
	}

	/**
	 * Method for adding the user-defined(complete) CRL
	 */
	public void addUserDefinedCompleteCRL(X509CRL crl) {
		userDefinedCompleteCRLs.add(crl);
	}

	/**
	 * Method for adding the user-defined(delta) CRL
	 */
	public void addUserDefinedDeltaCRL(X509CRL crl) {
		userDefinedDeltaCRLs.add(crl);
	}

	/**
	 * @return The trust manager that finds the issuer certificate of a CRL
	 */
	public TrustManager getCrlIssuerManager() {
		return crlIssuerManager;
	}

	public CRLs getUserDefinedCompleteCRLs() {
		return userDefinedCompleteCRLs;
	}

	public CRLs getUserDefinedDeltaCRLs() {
		return userDefinedDeltaCRLs;
	}

	public boolean isIgnoreCACert() {
		return ignoreCACert;
	}

	public boolean isIgnoreOldVersionCert() {
		return ignoreOldVersionCert;
	}

	public boolean isUseDeltaCRL() {
		return useDeltaCRL;
	}

	public boolean isUseUserDefinedCRL() {
		return useUserDefinedCRL;
	}

	public boolean isVerifyCRL() {
		return verifyCRL;
	}

	public void setCrlIssuerManager(TrustManager tmd) {
		crlIssuerManager = tmd;
	}

	public void setIgnoreCACert(boolean b) {
		ignoreCACert = b;
	}

	public void setIgnoreOldVersionCert(boolean b) {
		ignoreOldVersionCert = b;
	}

	public void setUseDeltaCRL(boolean b) {
		useDeltaCRL = b;
	}

	public void setUseUserDefinedCRL(boolean b) {
		useUserDefinedCRL = b;
	}

	public void setVerifyCRL(boolean b) {
		verifyCRL = b;
	}
}
