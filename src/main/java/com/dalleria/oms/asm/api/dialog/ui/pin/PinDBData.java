package com.dalleria.oms.asm.api.dialog.ui.pin;

/**
 * A PIN record: the enciphered PIN hash and the enciphered secret (salt) it was made with.
 */
public class PinDBData {

	private final byte[] encHash;
	private final byte[] encSR;

	public PinDBData(byte[] encHash, byte[] encSR) {
		this.encHash = encHash;
		this.encSR = encSR;
	}

	public byte[] getEncHash() {
		return encHash;
	}

	public byte[] getEncSR() {
		return encSR;
	}
}
