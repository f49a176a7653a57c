package com.dalleria.touchen.onepass.sdk.context;

/**
 * The platform pass service's part of a response (JSON context of the OnePass server messages).
 */
public class AdditionalSPassResponseContext {

	private static String appId;
	private static String appCertHash;

	public static void setAppId(String id) {
		appId = id;
	}

	public static void setAppCertHash(String hash) {
		appCertHash = hash;
	}
}
