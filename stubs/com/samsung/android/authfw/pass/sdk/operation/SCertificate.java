// Stand-in for the Samsung Pass SDK (outside code, not served): no pass service on this device; licence checks answer unlicensed.
package com.samsung.android.authfw.pass.sdk.operation;

import java.security.cert.X509Certificate;

public class SCertificate {
	public X509Certificate getCertificate() {
		return null;
	}

	public String getAuthenticatorType() {
		return null;
	}
}
