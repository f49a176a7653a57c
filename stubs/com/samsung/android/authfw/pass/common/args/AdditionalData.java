// Stand-in for the Samsung Pass SDK (outside code, not served): no pass service on this device; licence checks answer unlicensed.
package com.samsung.android.authfw.pass.common.args;

public class AdditionalData {
	public static Builder newBuilder(String appId, String appVer) {
		return new Builder();
	}

	public String toJson() {
		return "{}";
	}

	public static class Builder {
		public Builder setVersionSpecificData(String data) {
			return this;
		}

		public Builder setKeyScheme(String scheme) {
			return this;
		}

		public Builder setCertificateScheme(String scheme) {
			return this;
		}

		public AdditionalData build() {
			return new AdditionalData();
		}
	}
}
