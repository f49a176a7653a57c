// Stand-in for the Samsung Pass SDK (outside code, not served): no pass service on this device; licence checks answer unlicensed.
package com.samsung.android.authfw.pass.sdk;

public class PassCertificateException extends Exception {
	public PassCertificateException(String message) {
		super(message);
	}
}
