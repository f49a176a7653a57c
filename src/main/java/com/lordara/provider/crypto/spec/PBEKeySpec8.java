package com.lordara.provider.crypto.spec;

/**
 * A password whose characters are taken as one byte each (PKCS#5) when it becomes a key.
 */
public class PBEKeySpec8 extends com.lordara.cryptox.spec.PBEKeySpec {
	public PBEKeySpec8(char[] password) {
		super(password);
	}
}
