package com.lordara.provider.crypto.spec;

import com.lordara.cryptox.spec.PBEParameterSpec;

import java.security.spec.AlgorithmParameterSpec;

/**
 * PKCS#5 PBMAC1 parameters: the key derivation (salt, iteration count, derived key length) and
 * the MAC scheme (algorithm and its parameters).
 */
public class PBMAC1ParameterSpec implements AlgorithmParameterSpec {
	private PBEParameterSpec pbeSpec;
	private String algorithm;
	private int dkLen;
	private AlgorithmParameterSpec macSpec;

	public PBMAC1ParameterSpec(PBEParameterSpec pbeSpec, String algorithm, int dkLen,
			AlgorithmParameterSpec macSpec) {
		this.pbeSpec = pbeSpec;
		this.algorithm = algorithm;
		this.dkLen = dkLen;
		this.macSpec = macSpec;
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

	public AlgorithmParameterSpec getMacParameterSpec() {
		return macSpec;
	}
}
