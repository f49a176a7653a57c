package com.lordara.license.crypto;

import java.math.BigInteger;

/**
 * RSA 공개키 (modulus, public exponent)
 */
public class RSAPublicKey implements Key {
	private BigInteger modulus;
	private BigInteger publicExponent;

	public RSAPublicKey(BigInteger modulus, BigInteger publicExponent) {
		this.modulus = modulus;
		this.publicExponent = publicExponent;
	}

	/**
	 * data^e mod n
	 */
	public BigInteger crypt(BigInteger data) {
		return data.modPow(publicExponent, modulus);
	}

	public String getAlgorithm() { return "RSA"; }
	public BigInteger getModulus() { return modulus; }
	public BigInteger getPublicExponent() { return publicExponent; }
}
