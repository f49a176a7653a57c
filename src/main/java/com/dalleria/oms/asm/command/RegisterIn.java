package com.dalleria.oms.asm.command;

/**
 * Arguments of an ASM Register request: app, user name, final challenge, attestation type.
 */
public class RegisterIn {

	private String appID;
	private String username;
	private String finalChallenge;
	private short attestationType;

	public String getAppId() {
		return appID;
	}

	public String getUsername() {
		return username;
	}

	public String getChallenge() {
		return finalChallenge;
	}

	public short getAttestationType() {
		return attestationType;
	}
}
