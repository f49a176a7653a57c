package com.lordara.cpv.manager.impl;

import com.lordara.cpv.manager.CertStatusManagerParameters;
import com.lordara.cpv.manager.TrustManager;
import com.lordara.x509.CRLs;

import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.HashMap;

/**
 * Class for setting the parameters used for certificate status check
 */
public class EnhancedCRLCertStatusManagerParameters
	implements CertStatusManagerParameters
{
	private int[] concernedReason;
	private boolean useDeltaCRL;
	private TrustManager crlIssuerManager;
	/**
	 * Defaults: complete CRLs are not verified, old-version and CA certificates are skipped, and
	 * delta CRLs, user-defined CRLs and lookup without distribution point are off.
	 */
	private boolean verifyCRL = false;
	private boolean useUserDefinedCRL;
	private boolean ignoreOldVersionCert = true;
	private boolean ignoreCACert = true;
	private boolean lookUpCRLWithNoDP;
	private String defaultDirectoryServerUrl;

	/**
	 * Keys are X509Certificate and values CRLs. The maps are raw, so a map set through the setters
	 * must have that shape or the casts in the getters throw ClassCastException.
	 */
	private HashMap userDefinedCompleteCRLs = new HashMap();
	private HashMap userDefinedDeltaCRLs = new HashMap();

	/**
	 * Constructor
	 */
	public EnhancedCRLCertStatusManagerParameters() {
		// Nothing to do.
	} // end EnhancedCRLCertStatusManagerParameters()

	/**
	 * Method for adding the user-defined(complete) CRL
	 *
	 * @param cert The certificate, which will be check the CRL
	 * @param crl The user-defined(complete) CRL
	 */
	public void addUserDefinedCompleteCRL(X509Certificate cert, X509CRL crl) {
		// The first CRL for a certificate creates its CRLs entry; later calls add to that same
		// entry.
		CRLs crls = (CRLs)userDefinedCompleteCRLs.get(cert);

		if ( crls == null ) {
			crls = new CRLs();
			userDefinedCompleteCRLs.put(cert, crls);
		} // end if

		crls.add(crl);
	} // end addUserDefinedCompleteCRL(X509Certificate, X509CRL)

	/**
	 * Method for adding the user-defined(delta) CRL
	 *
	 * @param cert The certificate, which will be check the CRL
	 * @param crl The user-defined(delta) CRL
	 */
	public void addUserDefinedDeltaCRLs(X509Certificate cert, X509CRL crl) {
		CRLs crls = (CRLs)userDefinedDeltaCRLs.get(cert);

		if ( crls == null ) {
			crls = new CRLs();
			userDefinedDeltaCRLs.put(cert, crls);
		} // end if

		crls.add(crl);
	} // end addUserDefinedDeltaCRLs()

	/**
	 * Method returning the set of concerned reasons set
	 *
	 * @return The set of concerned reasons
	 */
	public int[] getConcernedReason() {
		return concernedReason;
	} // end getConcernedReason()

	/**
	 * Method returning the CrlIssuerManager
	 *
	 * @return The CrlIssuerManager
	 */
	public TrustManager getCrlIssuerManager() {
		return crlIssuerManager;
	} // end getCrlIssuerManager()

	/**
	 * Method returning the default directory server url
	 *
	 * @return The default directory server url
	 */
	public String getDefaultDirectoryServerUrl() {
		return defaultDirectoryServerUrl;
	} // end getDefaultDirectoryServerUrl()

	/**
	 * Method returning the user-defined(complete) CRLs
	 *
	 * @return The user-defined(complete) CRLs
	 */
	public CRLs getUserDefinedCompleteCRLs(X509Certificate cert) {
		// An unregistered certificate gets a fresh empty CRLs that is not stored, so adding to it
		// does not change the map.
		CRLs crls = (CRLs)userDefinedCompleteCRLs.get(cert);
		if ( crls == null ) {
			crls = new CRLs();
		} // end if

		return crls;
	} // end getUserDefinedCompleteCRLs()

	/**
	 * Method returning the user-defined(delta) CRLs
	 *
	 * @return The user-defined(delta) CRLs
	 */
	public CRLs getUserDefinedDeltaCRLs(X509Certificate cert) {
		CRLs crls = (CRLs)userDefinedDeltaCRLs.get(cert);
		if ( crls == null ) {
			crls = new CRLs();
		} // end if

		return crls;
	} // end getUserDefinedDeltaCRLs()

	/**
	 * Method returning the ignoring CA certificate type
	 *
	 * @return The boolean value indicating the ignoring CA certificate type
	 */
	public boolean isIgnoreCACert() {
		return ignoreCACert;
	} // end isIgnoreCACert()

	/**
	 * Method returning the ignoring old version certificate type
	 *
	 * @return The boolean value indicating the ignoring old version certificate
	 */
	public boolean isIgnoreOldVersionCert() {
		return ignoreOldVersionCert;
	} // end isIgnoreOldVersionCert()

	/**
	 * Method indicating the LookUpCRLWithNoDP enabled state
	 *
	 * @return The boolean value indicating the LookUpCRLWithNoDP enabled state
	 */
	public boolean isLookUpCRLWithNoDP() {
		return lookUpCRLWithNoDP;
	} // end isLookUpCRLWithNoDP()

	/**
	 * Method returning the using deltaCRL type
	 *
	 * @return The using deltaCRL type
	 */
	public boolean isUseDeltaCRL() {
		return useDeltaCRL;
	} // end isUseDeltaCRL()

	/**
	 * Method returning the user defined CRL type
	 *
	 * @return The boolean value indicating the userDefinedCRL
	 */
	public boolean isUseUserDefinedCRL() {
		return useUserDefinedCRL;
	} // end isUseUserDefinedCRL

	/**
	 * Method returning the verifiying complete CRL
	 *
	 * @return The boolean value indicating the verifying CRL
	 */
	public boolean isVerifyCRL() {
		return verifyCRL;
	} // end isVerifyCRL()

	/**
	 * Method for setting the set of reasons
	 *
	 * @param r the set of reasons, which will be checked (constants in reason
	 * 		defined in the CRLChecker)
	 */
	public void setConcernedReason(int[] r) {
		// The array is stored as given, so later changes by the caller are seen by later checks. A
		// null array means no reasons are passed on.
		concernedReason = r;
	} // end setConcernedReason(int[])

	/**
	 * Method for setting the CrlIssuerManager
	 *
	 * @param tmd The CrlIssuerManager
	 */
	public void setCrlIssuerManager(TrustManager tmd) {
		crlIssuerManager = tmd;
	} // end setCrlIssuerManager(TrustManager)

	/**
	 * Method for setting the default directory server url
	 *
	 * @param url The default directory server url
	 */
	public void setDefaultDirectoryServerUrl(String url) {
		defaultDirectoryServerUrl = url;
	} // end setDefaultDirectoryServerUrl(String)

	/**
	 * Method for setting the IgnoreCACert type
	 *
	 * @param b If this value is true, the CA certificate will be ignored
	 */
	public void setIgnoreCACert(boolean b) {
		ignoreCACert = b;
	} // end setIgnoreCACert(boolean)

	/**
	 * Method for setting the IgnoreOldVersionCert type
	 *
	 * @param b If this value is true, the old version certificate will be ignored
	 */
	public void setIgnoreOldVersionCert(boolean b) {
		ignoreOldVersionCert = b;
	} // end setIgnoreOldVersionCert(boolean)

	/**
	 * Method for setting the indicating the "LookUpCRLWithNoDP" enabled state.
	 *
	 * @param b The boolean value indicating the enabled state
	 */
	public void setLookUpCRLWithNoDP(boolean b) {
		lookUpCRLWithNoDP = b;
	} // end setLookUpCRLWithNoDP(boolean)

	/**
	 * Method for setting the using deltaCRL type
	 *
	 * @param b If this value is true, the deltaCRL will be used.
	 */
	public void setUseDeltaCRL(boolean b) {
		useDeltaCRL = b;
	} // end setUseDeltaCRL(boolean)

	/**
	 * Method for setting the using userDefinedCRL type
	 *
	 * @param b The boolean value indicating the using userDefinedCRL
	 */
	public void setUseUserDefinedCRL(boolean b) {
		useUserDefinedCRL = b;
	} // end setUseUserDefinedCRL(boolean)

	/**
	 * Method for setting the user-defined(complete) CRLs
	 *
	 * @param hm The user-defined(complete) CRLs
	 */
	public void setUserDefinedCompleteCRLs(HashMap hm) {
		// Replaces the whole map, dropping CRLs added earlier through addUserDefinedCompleteCRL.
		userDefinedCompleteCRLs = hm;
	} // end setUserDefinedCompleteCRLs(HashMap)

	/**
	 * Method for setting the user-defined(delta) CRLs
	 *
	 * @param hm The user-defined(delta) CRLs
	 */
	public void setUserDefinedDeltaCRLs(HashMap hm) {
		// Replaces the whole map, dropping CRLs added earlier through addUserDefinedDeltaCRLs.
		userDefinedDeltaCRLs = hm;
	} // end setUserDefinedDeltaCRLs(HashMap)

	/**
	 * Method for setting the verifiying complete CRL type
	 *
	 * @param b If this value is true, the complete CRL will be verified.
	 */
	public void setVerifyCRL(boolean b) {
		verifyCRL = b;
	} // end setVerifyCRL(boolean)
} // end class EnhancedCRLCertStatusManagerParameters
