package com.lordara.provider.crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Sizes for generating KCDSA domain parameters: the prime p and the subgroup order q, in bits.
 */
public class KCDSAGenParameterSpec implements AlgorithmParameterSpec {
	private int primeSize;
	private int subprimeSize;

	public KCDSAGenParameterSpec(int primeSize, int subprimeSize) {
		this.primeSize = primeSize;
		this.subprimeSize = subprimeSize;
	}

	public int getPrimeSize() {
		return primeSize;
	}

	public int getSubprimeSize() {
		return subprimeSize;
	}
}
