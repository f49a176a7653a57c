// Stand-in for the Samsung Pass SDK (outside code, not served): no pass service on this device; licence checks answer unlicensed.
package com.samsung.android.authfw.pass.common.args;

public class AuthenticateResult {
	public String getSvcAuthToken() {
		return null;
	}

	public String getAdditionalData() {
		return null;
	}
}
