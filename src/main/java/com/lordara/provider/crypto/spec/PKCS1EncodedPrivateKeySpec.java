package com.lordara.provider.crypto.spec;

import java.security.spec.KeySpec;

/**
 * An RSA private key in its PKCS#1 RSAPrivateKey encoding.
 */
public class PKCS1EncodedPrivateKeySpec implements KeySpec {
	private byte[] encoded;

	public PKCS1EncodedPrivateKeySpec(byte[] encoded) {
		this.encoded = encoded.clone();
	}

	public byte[] getEncoded() {
		return encoded.clone();
	}
}
