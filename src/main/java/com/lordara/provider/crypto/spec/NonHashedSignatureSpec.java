package com.lordara.provider.crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Names the digest algorithm of the hash that a non-hashing signature ("RSA") is given.
 */
public class NonHashedSignatureSpec implements AlgorithmParameterSpec {
	private String hashAlgorithm;

	public NonHashedSignatureSpec(String hashAlgorithm) {
		this.hashAlgorithm = hashAlgorithm;
	}

	public String getHashAlgorithm() {
		return hashAlgorithm;
	}
}
