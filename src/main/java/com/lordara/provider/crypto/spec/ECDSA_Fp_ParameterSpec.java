package com.lordara.provider.crypto.spec;

import com.lordara.provider.crypto.interfaces.ECDSAParams;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

/**
 * ECDSA domain parameters over the prime field Fp: y^2 = x^3 + ax + b mod p, base point
 * (Gx, Gy) of the given order; the seed and cofactor are kept when known.
 */
public class ECDSA_Fp_ParameterSpec implements AlgorithmParameterSpec, ECDSAParams {
	private BigInteger prime;
	private int fieldType;
	private BigInteger a;
	private BigInteger b;
	private BigInteger seed;
	private BigInteger gx;
	private BigInteger gy;
	private BigInteger order;
	private BigInteger cofactor;

	public ECDSA_Fp_ParameterSpec(BigInteger prime, BigInteger a, BigInteger b, BigInteger gx,
			BigInteger gy, BigInteger order) {
		this(prime, 1, a, b, null, gx, gy, order, null);
	}

	public ECDSA_Fp_ParameterSpec(BigInteger prime, int fieldType, BigInteger a, BigInteger b,
			BigInteger seed, BigInteger gx, BigInteger gy, BigInteger order, BigInteger cofactor) {
		this.prime = prime;
		this.fieldType = fieldType;
		this.a = a;
		this.b = b;
		this.seed = seed;
		this.gx = gx;
		this.gy = gy;
		this.order = order;
		this.cofactor = cofactor;
	}

	public BigInteger getPrime() {
		return prime;
	}

	public int getFieldType() {
		return fieldType;
	}

	public BigInteger getA() {
		return a;
	}

	public BigInteger getB() {
		return b;
	}

	public BigInteger getSeed() {
		return seed;
	}

	public BigInteger getGx() {
		return gx;
	}

	public BigInteger getGy() {
		return gy;
	}

	public BigInteger getOrder() {
		return order;
	}

	public BigInteger getCofactor() {
		return cofactor;
	}
}
