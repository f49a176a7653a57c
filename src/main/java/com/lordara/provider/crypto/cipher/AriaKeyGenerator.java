/*
 * Generates random ARIA secret keys of 16, 24 or 32 bytes. An init method sets the key length and
 * an optional SecureRandom. Key generation then fills a byte array of that length from the random
 * source and wraps it in an AriaKey. Initialization from a parameter spec is refused.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.KeyGeneratorSpi;
import com.lordara.provider.crypto.LordaraProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.SecretKey;

public class AriaKeyGenerator extends KeyGeneratorSpi
{
	private int keySize;
	private SecureRandom random;

	protected SecretKey _engineGenerateKey()
	{
		// Without a caller-supplied random, the provider's "FIPS186-2Appendix3" generator is
		// fetched. A caller's random is passed to LordaraProvider.checkKSXRandom first.
		if (random == null) {
			try {
				// The fetched generator is stored in the field, so later calls reuse it and take
				// the checkKSXRandom branch instead.
				random = SecureRandom.getInstance("FIPS186-2Appendix3", LordaraProvider.NAME);
			} catch (Exception e) {
				throw new RuntimeException("[A] FIPS186-2Appendix3 를 사용할수 없습니다.", e);
			}
		} else {
			LordaraProvider.checkKSXRandom(random);
		}
		byte[] keyBytes = new byte[keySize];
		random.nextBytes(keyBytes);
		AriaKey key = null;
		try {
			key = new AriaKey(keyBytes);
		} catch (Exception e) {
			//무조건 ok
		}
		return key;
	}

	protected void _engineInit(int keyLen, SecureRandom random)
		throws InvalidParameterException
	{
		// Lengths are in bytes: 16, 24 and 32 match the 128, 192 and 256-bit sizes in the message,
		// so a bit count such as 128 is rejected.
		if( keyLen != 16 && keyLen != 24  && keyLen != 32) throw new InvalidParameterException("Invaild key size.('ARIA 알고리즘의 키는 128,192,256 bit 만 지원합니다.')");
		keySize = keyLen;
		this.random = random;
	}

	protected void _engineInit(SecureRandom random) {
		// Defaults to a 16-byte, 128-bit key. A null random defers the choice of generator to key
		// generation.
		keySize = 16;
		this.random = random;
	}

	protected void _engineInit(AlgorithmParameterSpec parms,SecureRandom random)
		throws InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException(
			"Not Support AlgotithmParameterSpec");
	}

}
