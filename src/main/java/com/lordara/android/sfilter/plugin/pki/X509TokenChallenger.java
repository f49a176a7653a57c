/*
 * Callback for token loading: it supplies the password and receives either the loaded token or the
 * entry that failed.
 */
package com.lordara.android.sfilter.plugin.pki;

import com.lordara.android.sfilter.core.X509Token;

public interface X509TokenChallenger  {
	
	public void onLoadSuccess(X509Token token);
	
	public void onLoadFailed(CertificateEntry tokenLoad);
	
	public char[] getPassword();
}
