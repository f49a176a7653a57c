package com.lordara.provider.crypto.spec;

import com.lordara.cryptox.Zeroizable;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

/**
 * This class specifies a SEED key by its raw bytes.
 */
public class SeedKeySpec implements Zeroizable, KeySpec {
	private byte[] key;

	public SeedKeySpec(byte[] key) throws InvalidKeyException {
		if (key.length != 16)
			throw new InvalidKeyException("SEED key must be 16 bytes");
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
