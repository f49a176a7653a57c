/*
 * Generates SEED keys as 16 random bytes drawn from a SecureRandom that is either supplied through
 * an init call or obtained from the provider on first use.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.KeyGeneratorSpi;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.SecretKey;

public class SeedKeyGenerator extends KeyGeneratorSpi {
	/**
	 * Stays null until an init call sets it or the first key generation stores the provider's
	 * generator here.
	 */
	private SecureRandom random;

	public SeedKeyGenerator() {
	}

	protected SecretKey _engineGenerateKey() {
		// With no random supplied, the provider's generator is created once and kept. A supplied
		// or already-kept random goes through LordaraProvider.checkKSXRandom before use.
		if (random == null) {
			try {
				random = SecureRandom.getInstance("FIPS186-2Appendix3",
						LordaraProvider.NAME);
			} catch (Exception e) {
				throw new RuntimeException(
						"[A] FIPS186-2Appendix3 를 사용할수 없습니다.", e);
			}
		} else {
			LordaraProvider.checkKSXRandom(random);
		}

		// The key length is fixed at 16 bytes, whatever size was passed to init.
		byte[] dummyBytes = new byte[16];
		random.nextBytes(dummyBytes);
		return new SeedKey(dummyBytes);
	}

	protected void _engineInit(int keySize, SecureRandom random) {
		// The key size argument is not stored; only the random source is kept.
		this.random = random;
	}

	protected void _engineInit(SecureRandom random) {
		this.random = random;
	}

	protected void _engineInit(AlgorithmParameterSpec spec,
			SecureRandom random) throws InvalidAlgorithmParameterException {
		// Initialization from an AlgorithmParameterSpec always fails, leaving any earlier random
		// source unchanged.
		throw new InvalidAlgorithmParameterException(
				"Not Support AlgotithmParameterSpec");
	}
}
