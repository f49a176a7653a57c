/*
 * Event that carries one X509Token, fixed by the constructor and afterwards only readable through
 * getToken.
 */
package com.lordara.android.sfilter.plugin.pki;

import com.lordara.android.sfilter.core.X509Token;

public class X509TokenLoadedEvent {
	private X509Token token = null;
	
	public X509TokenLoadedEvent(X509Token token) {
		super();
		this.token = token;
	}

	public X509Token getToken() {
		return token;
	}
}
