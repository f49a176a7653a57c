package com.lordara.provider.crypto.spec;

import java.math.BigInteger;
import java.security.spec.KeySpec;

/**
 * An ECDSA private scalar d with its Fp domain parameters.
 */
public class ECDSA_Fp_PrivateKeySpec implements KeySpec {
	private BigInteger d;
	private ECDSA_Fp_ParameterSpec params;

	public ECDSA_Fp_PrivateKeySpec(BigInteger d, BigInteger prime, int fieldType, BigInteger a,
			BigInteger b, BigInteger seed, BigInteger gx, BigInteger gy, BigInteger order,
			BigInteger cofactor) {
		this.d = d;
		this.params = new ECDSA_Fp_ParameterSpec(prime, fieldType, a, b, seed, gx, gy, order,
				cofactor);
	}

	public BigInteger getD() {
		return d;
	}

	public ECDSA_Fp_ParameterSpec getParams() {
		return params;
	}
}
