package com.lordara.provider.crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Parameters that give only a key size, in bytes.
 */
public class KeySizeSpec implements AlgorithmParameterSpec {
	private int keySize;

	public KeySizeSpec(int keySize) {
		this.keySize = keySize;
	}

	public int getKeySize() {
		return keySize;
	}
}
