package com.priretec.fido.client.asm.protocol;

/**
 * The keys one app has registered on an authenticator (from an ASM GetRegistrations answer).
 */
public class AppRegistration {

	private String appID;
	private String[] keyIDs;

	public String getAppID() {
		return appID;
	}

	public String[] getKeyIDs() {
		return keyIDs;
	}
}
