// Stand-in for the Samsung Pass SDK (outside code, not served): no pass service on this device; licence checks answer unlicensed.
package com.samsung.android.authfw.pass.common.args;

public class AuthenticateArgs {
	public static Builder newBuilder(String appId, String appVer, String userId, String eventId, String bizCode, String authType) {
		return new Builder();
	}

	public static class Builder {
		public Builder setAdditionalData(String data) {
			return this;
		}

		public AuthenticateArgs build() {
			return new AuthenticateArgs();
		}
	}
}
