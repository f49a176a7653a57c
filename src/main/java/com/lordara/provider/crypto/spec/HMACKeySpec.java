package com.lordara.provider.crypto.spec;

import com.lordara.cryptox.Zeroizable;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

/**
 * This class specifies an HMAC key by its raw bytes.
 */
public class HMACKeySpec implements Zeroizable, KeySpec {
	private byte[] key;

	public HMACKeySpec(byte[] key) throws InvalidKeyException {
		if (key == null)
			throw new InvalidKeyException("no HMAC key");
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
