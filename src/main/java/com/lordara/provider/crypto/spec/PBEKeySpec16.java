package com.lordara.provider.crypto.spec;

/**
 * A password whose characters are taken as two bytes each, big-endian and ended by two zero
 * bytes (PKCS#12), when it becomes a key.
 */
public class PBEKeySpec16 extends com.lordara.cryptox.spec.PBEKeySpec {
	public PBEKeySpec16(char[] password) {
		super(password);
	}
}
