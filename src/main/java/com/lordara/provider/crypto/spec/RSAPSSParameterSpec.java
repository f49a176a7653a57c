package com.lordara.provider.crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

/**
 * RSA-PSS parameters: the salt, whose length is the salt size.
 */
public class RSAPSSParameterSpec implements AlgorithmParameterSpec {
	private byte[] salt;

	public RSAPSSParameterSpec(byte[] salt) {
		this.salt = salt;
	}

	public byte[] getSalt() {
		return salt;
	}

	public int getSize() {
		return salt == null ? 0 : salt.length;
	}
}
