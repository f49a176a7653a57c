package com.lordara.provider.crypto.spec;

import java.math.BigInteger;
import java.security.spec.KeySpec;

/**
 * An ECDSA public point (x, y) with its Fp domain parameters.
 */
public class ECDSA_Fp_PublicKeySpec implements KeySpec {
	private BigInteger x;
	private BigInteger y;
	private ECDSA_Fp_ParameterSpec params;

	public ECDSA_Fp_PublicKeySpec(BigInteger x, BigInteger y, BigInteger prime, int fieldType,
			BigInteger a, BigInteger b, BigInteger seed, BigInteger gx, BigInteger gy,
			BigInteger order, BigInteger cofactor) {
		this.x = x;
		this.y = y;
		this.params = new ECDSA_Fp_ParameterSpec(prime, fieldType, a, b, seed, gx, gy, order,
				cofactor);
	}

	public BigInteger getX() {
		return x;
	}

	public BigInteger getY() {
		return y;
	}

	public ECDSA_Fp_ParameterSpec getParams() {
		return params;
	}
}
