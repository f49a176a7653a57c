package com.lordara.provider.crypto.spec;

import com.lordara.cryptox.Zeroizable;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

/**
 * This class specifies an ARIA key by its raw bytes.
 */
public class AriaKeySpec implements Zeroizable, KeySpec {
	private byte[] key;

	public AriaKeySpec(byte[] key) throws InvalidKeyException {
		if (key.length != 16 && key.length != 24 && key.length != 32)
			throw new InvalidKeyException("ARIA key must be 16, 24 or 32 bytes");
		this.key = new byte[key.length];
		System.arraycopy(key, 0, this.key, 0, key.length);
	}

	public byte[] getKey() {
		return key;
	}

	public void zeroize() {
		for (int i = 0; i < key.length; i++) {
			key[i] = 0;
		}
	}
}
