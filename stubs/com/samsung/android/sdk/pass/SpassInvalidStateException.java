// Stand-in for the Samsung Pass SDK (outside code, not served): no pass service on this device; licence checks answer unlicensed.
package com.samsung.android.sdk.pass;

public class SpassInvalidStateException extends IllegalStateException {
	public SpassInvalidStateException(String message) {
		super(message);
	}

	public int getType() {
		return 0;
	}
}
