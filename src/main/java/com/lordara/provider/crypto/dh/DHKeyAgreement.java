/*
 * Performs two-party Diffie-Hellman key agreement. engineInit stores the local private key and
 * copies its prime and generator. engineDoPhase accepts the peer's public key only if it has the
 * same prime and generator and its Y lies strictly between 1 and p-1, and then sets phaseDone.
 * Each engineGenerateSecret variant computes Y^x mod p and clears phaseDone, so every new secret
 * needs another doPhase.
 */
package com.lordara.provider.crypto.dh;

import com.lordara.cryptox.KeyAgreementSpi;
import com.lordara.cryptox.SecretKeyFactory;
import com.lordara.cryptox.ShortBufferException;
import com.lordara.cryptox.interfaces.DHPrivateKey;
import com.lordara.cryptox.interfaces.DHPublicKey;
import com.lordara.cryptox.spec.SecretKeySpec;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;

public class DHKeyAgreement extends KeyAgreementSpi {
	private DHPrivateKey privateKey;
	private DHPublicKey publicKey;
	private BigInteger prime;
	private BigInteger generator;
	private SecureRandom random;
	/**
	 * Set only by a successful doPhase, and cleared by init and by each secret computation.
	 */
	private boolean phaseDone = false;

	protected java.security.Key engineDoPhase(Key key, boolean lastPhase)
			throws InvalidKeyException, IllegalStateException {
		if (!(key instanceof DHPublicKey))
			throw new InvalidKeyException("this key is not DHPublicKey");
		if (!lastPhase)
			throw new IllegalStateException(
					"Diffie-Hellman is not multi-phase algorithm");
		publicKey = (DHPublicKey) key;

		// engineInit must run first, because prime and generator come from the private key. The
		// peer key is cleared on rejection, so a bad key never stays stored.
		if ((prime.compareTo(publicKey.getParams().getP()) != 0)
				|| (generator.compareTo(publicKey.getParams().getG()))
				!= 0) {
			publicKey = null;
			throw new InvalidKeyException("this key is invalid P or G");
		}

		BigInteger y = publicKey.getY();
		// Accepts only 1 < Y < p-1. For p = 23, Y = 1 and Y = 22 are rejected and Y = 5 passes.
		if (y == null || y.compareTo(BigInteger.ONE) <= 0
				|| y.compareTo(prime.subtract(BigInteger.ONE)) >= 0) {
			publicKey = null;
			throw new InvalidKeyException("this key is invalid Y");
		}

		phaseDone = true;
		return null;
	}

	protected int engineGenerateSecret(byte[] sharedsecret, int offset)
			throws ShortBufferException, IllegalStateException {
		if (sharedsecret == null) {
			throw new ShortBufferException("sharedSecret is null");
		}
		byte[] key = engineGenerateSecret();
		// The secret is computed before this check, so a buffer that is too short still uses it
		// up, and doPhase must be repeated.
		if (sharedsecret.length < key.length + offset) {
			throw new ShortBufferException(new StringBuffer(
					"key Length is ").append(key.length).append(
					" but sharedSecret is ").append(sharedsecret.length)
					.append(" and offset is ").append(offset).toString());
		}
		System.arraycopy(key, 0, sharedsecret, offset, key.length);
		return key.length;
	}

	protected byte[] engineGenerateSecret() throws IllegalStateException {
		if (!phaseDone)
			throw new IllegalStateException("not initiated");

		BigInteger x = privateKey.getX();
		// Example with p = 23, x = 6 and peer Y = 19: 19^2 mod 23 = 16 and 19^4 mod 23 = 3, so z =
		// 3·16 mod 23 = 2.
		BigInteger z = publicKey.getY().modPow(x, prime);
		phaseDone = false;

		byte[] key = z.toByteArray();
		// toByteArray adds a zero sign byte when the top bit is set; for example, 200 gives {0x00,
		// 0xC8}, which becomes {0xC8}. The result is not padded, so its length follows the size of
		// z.
		if (key[0] == 0) {
			byte[] newKey = new byte[key.length - 1];
			System.arraycopy(key, 1, newKey, 0, newKey.length);
			return newKey;
		}
		return key;
	}

	protected javax.crypto.SecretKey engineGenerateSecret(String algName)
			throws IllegalStateException, NoSuchAlgorithmException,
			InvalidKeyException {
		SecretKey secretKey = null;
		byte[] key = engineGenerateSecret();
		if (key != null) {
			try {
				// The raw bytes go through SecretKeyFactory for algName. A rejected spec surfaces
				// as InvalidKeyException, while an unknown name propagates
				// NoSuchAlgorithmException.
				SecretKeySpec spec = new SecretKeySpec(
						key, algName);
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance(algName);
				secretKey = keyFactory.generateSecret(spec);
			} catch (InvalidKeySpecException e) {
				throw new InvalidKeyException();
			}
		} else {
			throw new InvalidKeyException();
		}
		return secretKey;
	}

	protected void engineInit(Key key, SecureRandom random)
			throws InvalidKeyException {
		if (!(key instanceof DHPrivateKey)) {
			throw new InvalidKeyException("this key is not DHPrivateKey");
		}

		this.random = random;
		privateKey = (DHPrivateKey) key;
		prime = privateKey.getParams().getP();
		generator = privateKey.getParams().getG();

		phaseDone = false;
	}

	protected void engineInit(Key key,
			AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		engineInit(key, random);
	}
}
