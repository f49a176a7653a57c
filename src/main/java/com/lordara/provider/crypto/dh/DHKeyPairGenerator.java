/*
 * Generates Diffie-Hellman key pairs. A size-based initialize makes the next generateKeyPair
 * request fresh parameters from the provider's DH AlgorithmParameterGenerator. A spec-based
 * initialize supplies the prime and generator directly. generateKeyPair then draws a random
 * private exponent, computes the public value g^x mod p, and wraps both in key objects that carry
 * the exponent size.
 */
package com.lordara.provider.crypto.dh;

import com.lordara.cryptox.spec.DHParameterSpec;
import com.lordara.provider.crypto.LordaraProvider;

import java.math.BigInteger;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

public class DHKeyPairGenerator extends KeyPairGenerator {
	private BigInteger publicValue;
	private BigInteger privateValue;

	private BigInteger prime;
	private BigInteger generator;
	private SecureRandom random;
	private boolean needsParameters = false;
	private int keySize = 512;
	/**
	 * Zero means unset, and generateKeyPair then uses keySize - 1. The 512/504 defaults apply only
	 * until an initialize call.
	 */
	private int exponentSize = 504;
	private static Class dhParameterSpecClass;

	public DHKeyPairGenerator() {
		super("DH");
	}

	public KeyPair generateKeyPair() {
		// Example: initialize(1024) sets exponentSize to 0, so here it becomes 1023 bits.
		if (this.exponentSize == 0)
			this.exponentSize = (this.keySize - 1);
		// needsParameters forces new parameters after a size-based initialize, even when a prime
		// from an earlier call is still held.
		if ((this.prime == null) || (this.generator == null)
				|| (this.needsParameters)) {
			try {
				AlgorithmParameterGenerator generator = AlgorithmParameterGenerator
						.getInstance("DH", LordaraProvider.NAME);

				generator.init(this.keySize, this.random);

				AlgorithmParameters parameters = generator
						.generateParameters();

				Class clz;
				if (dhParameterSpecClass == null) {
					dhParameterSpecClass = loadClass("com.lordara.cryptox.spec.DHParameterSpec");
					clz = dhParameterSpecClass;
				} else {
					clz = dhParameterSpecClass;
				}

				DHParameterSpec dhParameterSpec = (DHParameterSpec) parameters
						.getParameterSpec(clz);
				this.prime = dhParameterSpec.getP();
				this.generator = dhParameterSpec.getG();
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException("generator uninitialised");
			} catch (NoSuchProviderException e) {
				throw new IllegalStateException(
						"Lordara Provider is not properly initialized");
			} catch (InvalidParameterSpecException e) {
				throw new RuntimeException(e.getMessage());
			}
		}

		if (this.random == null)
			this.random = new SecureRandom();
		// The value is uniform over 0 to 2^exponentSize - 1, so x has at most exponentSize bits.
		this.privateValue = new BigInteger(this.exponentSize, this.random);
		this.publicValue = this.generator.modPow(this.privateValue, this.prime);

		KeyPair result = null;
		try {
			result = new KeyPair(new DHPublicKeyImpl(this.publicValue,
					this.prime, this.generator, this.exponentSize),
					new DHPrivateKeyImpl(this.privateValue, this.prime,
							this.generator, this.exponentSize));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void initialize(int size) {
		this.keySize = size;
		this.exponentSize = 0;
		this.random = new SecureRandom();
		this.needsParameters = true;
	}

	public void initialize(int size, SecureRandom random) {
		this.keySize = size;
		this.exponentSize = 0;
		this.random = random;
		this.needsParameters = true;
	}

	public void initialize(AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidAlgorithmParameterException {
		if (!(params instanceof DHParameterSpec)) {
			throw new InvalidAlgorithmParameterException("Bad parameter spec");
		}
		this.random = random;
		this.prime = ((DHParameterSpec) params).getP();
		this.generator = ((DHParameterSpec) params).getG();
		this.needsParameters = false;
		// The key size follows the prime's bit length, for example 2048 for a 2048-bit prime. An L
		// of 0 returns early, leaving the exponent size to be set at generation time, here 2047.
		this.keySize = this.prime.bitLength();
		this.exponentSize = ((DHParameterSpec) params).getL();
		if (this.exponentSize == 0) {
			return;
		}
		// A nonzero L must be below the prime's bit length. The fields are already assigned when
		// this throws.
		if (this.exponentSize >= this.keySize)
			throw new InvalidAlgorithmParameterException(
					"Exponent must be smaller than modulus");
	}

	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError()
					.initCause(e);
		}
	}
}
