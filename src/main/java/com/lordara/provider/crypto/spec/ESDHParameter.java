package com.lordara.provider.crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Ephemeral-static Diffie-Hellman (RFC 2631) parameters: the key wrap algorithm, its key length
 * in bits, and the optional user keying material.
 */
public class ESDHParameter implements AlgorithmParameterSpec {
	private String algorithm;
	private int keyLength;
	private byte[] ukm;

	public ESDHParameter(String algorithm, int keyLength, byte[] ukm) {
		this.algorithm = algorithm;
		this.keyLength = keyLength;
		this.ukm = ukm;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public int getKeyLength() {
		return keyLength;
	}

	public byte[] getUKM() {
		return ukm;
	}
}
