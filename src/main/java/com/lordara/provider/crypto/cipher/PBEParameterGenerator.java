/*
 * Generates PBE AlgorithmParameters holding a salt and an iteration count. engineInit with a size
 * asks for a random salt of that many bytes and a random count. engineInit with a PBEParameterSpec
 * fixes both values instead. engineGenerateParameters fills in whichever value is missing, using
 * the stored SecureRandom, and builds the parameters through this provider's "PBE" implementation.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.AlgorithmParameterGeneratorSpi;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class PBEParameterGenerator extends AlgorithmParameterGeneratorSpi {

	private SecureRandom random;

	private int saltLength;

	private byte[] salt;

	private int iterationCount;

	public PBEParameterGenerator() {
	}

	protected AlgorithmParameters engineGenerateParameters() {

		// A salt given by a spec is reused as is. Otherwise each call draws a fresh salt of
		// saltLength bytes.
		byte[] salt = this.salt;
		if (salt == null) {
			salt = new byte[saltLength];
			random.nextBytes(salt);
		}

		// random iteration count between 1000 and 2999
		int iterationCount = this.iterationCount;
		// For example, nextInt giving -5 becomes 5, stays 5 after % 3000, and is raised to 1005. A
		// draw of 4500 becomes 1500.
		if (iterationCount == 0) {
			iterationCount = random.nextInt();
			if (iterationCount < 0)
				iterationCount = -iterationCount;

			iterationCount %= 3000;
			if (iterationCount < 1000)
				iterationCount += 1000;
		}

		try {
			// A missing "PBE" algorithm and any other failure here both surface as
			// RuntimeException.
			AlgorithmParameters params = AlgorithmParameters.getInstance("PBE",
					LordaraProvider.NAME);
			params.init(new PBEParameterSpec(salt, iterationCount));

			return params;
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("No PBE algorithm parameter supported");
		} catch (Exception e) {
			throw new RuntimeException("A rude exception has occered.");
		}
	}

	/**
	 * Clearing salt and iterationCount makes the next generation random, even after an earlier
	 * spec-based init.
	 */
	protected void engineInit(int size, SecureRandom random) {
		this.random = random;
		this.saltLength = size;
		this.salt = null;
		this.iterationCount = 0;
	}

	/**
	 * saltLength is left as it was. A spec with a null salt or a zero count still gets random
	 * values at generation time.
	 */
	protected void engineInit(AlgorithmParameterSpec paramSpec,
			SecureRandom random) throws InvalidAlgorithmParameterException {
		if (!(paramSpec instanceof PBEParameterSpec))
			throw new InvalidAlgorithmParameterException(
					"Not an PBEParameterSpec");
		this.random = random;
		this.salt = ((PBEParameterSpec) paramSpec).getSalt();
		this.iterationCount = ((PBEParameterSpec) paramSpec)
				.getIterationCount();
	}
}
