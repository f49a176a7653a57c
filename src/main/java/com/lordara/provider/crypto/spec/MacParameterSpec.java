package com.lordara.provider.crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Gives the length of the MAC to return, in bytes.
 */
public class MacParameterSpec implements AlgorithmParameterSpec {
	private int macLength;

	public MacParameterSpec(int macLength) {
		this.macLength = macLength;
	}

	public int getMacLength() {
		return macLength;
	}
}
