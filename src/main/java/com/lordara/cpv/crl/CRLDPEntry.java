/*
 * Bundles a distribution point, an issuer name, a delta flag and a default directory server
 * string, all of them readable and replaceable through getters and setters.
 */
package com.lordara.cpv.crl;

import com.lordara.asn1.useful.Name;
import com.lordara.x509.extensions.DistPoint;

public class CRLDPEntry {

	private DistPoint dp;

	private Name issuerName;

	private boolean forDeltaCRL;

	private String defaultDirectoryServer;

	/**
	 * Leaves the object references null and forDeltaCRL false until the setters are called.
	 */
	public CRLDPEntry() {
		super();
	}

	/**
	 * Delegates to the full constructor with forDeltaCRL false and the directory server set to an
	 * LDAP URL on the loopback address.
	 */
	public CRLDPEntry( DistPoint dp, Name issuerName ) {
		this(dp, issuerName, false, "ldap://127.0.0.1");
	}

	public CRLDPEntry( DistPoint dp, Name issuerName, boolean forDeltaCRL,
	                   String defaultDirectoryServer ) {
		super();
		this.dp = dp;
		this.issuerName = issuerName;
		this.forDeltaCRL = forDeltaCRL;
		this.defaultDirectoryServer = defaultDirectoryServer;
	}

	public String getDefaultDirectoryServer() {
		return defaultDirectoryServer;
	}

	public DistPoint getDp() {
		return dp;
	}

	public Name getIssuerName() {
		return issuerName;
	}

	public boolean isForDeltaCRL() {
		return forDeltaCRL;
	}

	public void setDefaultDirectoryServer( String defaultDirectoryServer ) {
		this.defaultDirectoryServer = defaultDirectoryServer;
	}

	public void setDp( DistPoint dp ) {
		this.dp = dp;
	}

	public void setForDeltaCRL( boolean forDeltaCRL ) {
		this.forDeltaCRL = forDeltaCRL;
	}

	public void setIssuerName( Name issuerName ) {
		this.issuerName = issuerName;
	}

}
