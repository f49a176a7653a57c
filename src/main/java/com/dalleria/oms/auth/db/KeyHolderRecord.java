package com.dalleria.oms.auth.db;

/**
 * A secret the authenticator holds for a holder id (an AAID, a service hash): the pass code that
 * unlocks the wrap key and a key.
 */
public class KeyHolderRecord {

	private byte[] holderId;
	private byte[] passCode;
	private byte[] key;

	public KeyHolderRecord(byte[] holderId) {
		this.holderId = holderId;
	}

	public byte[] getHolderId() {
		return holderId;
	}

	public byte[] getPassCode() {
		return passCode;
	}

	public void setPassCode(byte[] passCode) {
		this.passCode = passCode;
	}

	public byte[] getKey() {
		return key;
	}

	public void setKey(byte[] key) {
		this.key = key;
	}
}
