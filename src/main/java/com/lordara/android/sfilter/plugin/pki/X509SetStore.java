/*
 * Abstract source of a certificate list that can load a token by index, reporting the outcome
 * through a challenger.
 */
package com.lordara.android.sfilter.plugin.pki;

public abstract class X509SetStore {
	
	public abstract CertificateList getCertificateList();

	public abstract void tryLoadToken(int tokenIndex, X509TokenChallenger challenger);

}
