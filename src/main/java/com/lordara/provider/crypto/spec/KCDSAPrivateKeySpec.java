package com.lordara.provider.crypto.spec;

import java.math.BigInteger;
import java.security.spec.KeySpec;

/**
 * A KCDSA private key x, its public value y and the domain parameters.
 */
public class KCDSAPrivateKeySpec implements KeySpec {
	private BigInteger x;
	private BigInteger y;
	private BigInteger p;
	private BigInteger q;
	private BigInteger g;

	public KCDSAPrivateKeySpec(BigInteger x, BigInteger y, BigInteger p, BigInteger q,
			BigInteger g) {
		this.x = x;
		this.y = y;
		this.p = p;
		this.q = q;
		this.g = g;
	}

	public BigInteger getX() {
		return x;
	}

	public BigInteger getY() {
		return y;
	}

	public BigInteger getP() {
		return p;
	}

	public BigInteger getQ() {
		return q;
	}

	public BigInteger getG() {
		return g;
	}
}
