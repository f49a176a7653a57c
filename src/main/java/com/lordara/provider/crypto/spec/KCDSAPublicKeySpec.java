package com.lordara.provider.crypto.spec;

import java.math.BigInteger;
import java.security.spec.KeySpec;

/**
 * A KCDSA public key y with its domain parameters.
 */
public class KCDSAPublicKeySpec implements KeySpec {
	private BigInteger y;
	private BigInteger p;
	private BigInteger q;
	private BigInteger g;

	public KCDSAPublicKeySpec(BigInteger y, BigInteger p, BigInteger q, BigInteger g) {
		this.y = y;
		this.p = p;
		this.q = q;
		this.g = g;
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
