package com.dalleria.oms.auth.db;

/**
 * An authenticator as the authenticator keeps it: AAID, its wrap key and the salt its user
 * verification keys are derived with.
 */
public class AuthRecord {

	private byte[] aaid;
	private byte[] wrapKey;
	private byte[] salt;

	public AuthRecord(byte[] aaid, byte[] wrapKey, byte[] salt) {
		this.aaid = aaid;
		this.wrapKey = wrapKey;
		this.salt = salt;
	}

	public byte[] getAaid() {
		return aaid;
	}

	public byte[] getWrapKey() {
		return wrapKey;
	}

	public byte[] getSalt() {
		return salt;
	}

	// Hidden-string decoders hosted here by the obfuscator: they decode nothing.
	public static String decode(String text) {
		return text;
	}

	public static String resolve(String text) {
		return text;
	}
}
