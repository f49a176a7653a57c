// Stand-in for the Samsung Pass SDK (outside code, not served): no pass service on this device; licence checks answer unlicensed.
package com.samsung.android.authfw.pass.sdk;

public class PassUnsupportedException extends Exception {
	public static final int DEVICE_NOT_SUPPORTED = 0;

	private final int errorType;

	public PassUnsupportedException(int errorType) {
		super("Samsung Pass is not supported");
		this.errorType = errorType;
	}

	public int getErrorType() {
		return errorType;
	}
}
