package com.lordara.provider.crypto.spec;

import com.lordara.cryptox.spec.PBEParameterSpec;

import java.security.AlgorithmParameters;
import java.security.spec.AlgorithmParameterSpec;

/**
 * PKCS#5 PBES2 parameters: the key derivation (salt, iteration count, derived key length) and
 * the encryption scheme (algorithm and its parameters).
 */
public class PBES2ParameterSpec implements AlgorithmParameterSpec {
	private PBEParameterSpec pbeSpec;
	private String algorithm;
	private int dkLen;
	private AlgorithmParameters cipherParameters;

	public PBES2ParameterSpec(PBEParameterSpec pbeSpec, String algorithm, int dkLen,
			AlgorithmParameters cipherParameters) {
		this.pbeSpec = pbeSpec;
		this.algorithm = algorithm;
		this.dkLen = dkLen;
		this.cipherParameters = cipherParameters;
	}

	public PBEParameterSpec getPBEParameterSpec() {
		return pbeSpec;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public int getDkLen() {
		return dkLen;
	}

	public AlgorithmParameters getCipherParameters() {
		return cipherParameters;
	}
}
