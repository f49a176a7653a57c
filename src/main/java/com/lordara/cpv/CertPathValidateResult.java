/*
 * Carries the outcome of a path validation: the root of the final policy tree, the working public
 * key after the last certificate, and the trust anchor certificate. CertPathValidator builds it
 * with the no-argument constructor and fills it through the protected setters.
 */
package com.lordara.cpv;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

public class CertPathValidateResult {
	/**
	 * Null when the last chain entry has no valid policy nodes.
	 */
	private PolicyNode rootPolicyNode;
	private PublicKey publicKey;
	private X509Certificate trustAnchorCert;
	
	public CertPathValidateResult() {
		
	}
	
	public CertPathValidateResult(PolicyNode rootPolicyNode,
								  PublicKey publicKey,
								  X509Certificate trustAnchorCert) {
		this.rootPolicyNode = rootPolicyNode;
		this.publicKey = publicKey;
		this.trustAnchorCert = trustAnchorCert;
	}
	
	@Override
	public Object clone() {
		return null;
	}
	
	public PolicyNode getPolicyTree() {
		return rootPolicyNode;
	}
	
	public PublicKey getPublicKey() {
		return publicKey;
	}
	
	public X509Certificate getTrustAnchorCert() {
		return trustAnchorCert;
	}
	
	protected void setPolicyTree(PolicyNode rootPolicyNode) {
		this.rootPolicyNode = rootPolicyNode;
	}
	
	protected void setPublicKey(PublicKey publicKey) {
		this.publicKey = publicKey;
	}
	
	protected void setTrustAnchorCert(X509Certificate trustAnchorCert) {
		this.trustAnchorCert = trustAnchorCert;
	}
	
	@Override
	public String toString() {
		return null;
	}
}
