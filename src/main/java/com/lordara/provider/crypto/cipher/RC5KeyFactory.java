/*
 * Builds and converts RC5 keys for a secret-key factory. engineGenerateSecretX wraps the bytes of
 * an RC5KeySpec, or of a RAW SecretKeySpec naming RC5, in a new RC5Key. engineGetKeySpec turns an
 * RC5Key back into either spec type. Both engineTranslateKey overloads copy any key whose
 * algorithm is exactly "RC5". The spec classes are loaded by name on first use and cached in
 * static fields shared by all instances.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKeyFactorySpi;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.spec.RC5KeySpec;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class RC5KeyFactory extends SecretKeyFactorySpi {
	/**
	 * Filled lazily by engineGetKeySpec without synchronization, so concurrent first calls may
	 * each load the class.
	 */
	private static Class cachedSecretKeySpecClass;
	private static Class cachedRC5KeySpecClass;

	// Loads a class by name, turning a missing class into a NoClassDefFoundError
	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// initCause returns Throwable, so the cast restores an unchecked Error that needs no
			// throws clause.
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
		}
	}

	@Override
	protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
		// RC5Key implements both SecretKey interfaces, so the extended result also fits this
		// return type.
		return engineGenerateSecretX(keySpec);
	}

	@Override
	protected com.lordara.cryptox.SecretKey engineGenerateSecretX(KeySpec keySpec) throws InvalidKeySpecException {
		RC5Key key;
		if (keySpec instanceof RC5KeySpec) {
			key = new RC5Key(((RC5KeySpec)keySpec).getKey());
		} else {
			if (!(keySpec instanceof SecretKeySpec)) {
				throw new InvalidKeySpecException(keySpec.getClass().getName() + " not valid for RC5.");
			}

			// The javax spec is converted by AutoJCE.toJCEX and then read through the library's
			// SecretKeySpec type.
			com.lordara.cryptox.spec.SecretKeySpec jcespec = (com.lordara.cryptox.spec.SecretKeySpec)(KeySpec)AutoJCE.toJCEX(keySpec);
			// This is a substring test, so a name such as "RC5-CBC" passes as well as "RC5".
			if (jcespec.getAlgorithm().indexOf("RC5") == -1) {
				throw new InvalidKeySpecException("SecretKeySpec not for RC5");
			}

			if (!"RAW".equals(jcespec.getFormat())) {
				throw new InvalidKeySpecException("Unknown encoding format in KeySpec");
			}

			key = new RC5Key(jcespec.getEncoded());
		}

		return key;
	}

	protected KeySpec engineGetKeySpec(com.lordara.cryptox.SecretKey key, Class keySpec) throws InvalidKeySpecException {
		if (key instanceof RC5Key) {
			Class ks;
			if (cachedSecretKeySpecClass == null) {
				ks = loadClass("com.lordara.cryptox.spec.SecretKeySpec");
				cachedSecretKeySpecClass = ks;
			} else {
				ks = cachedSecretKeySpecClass;
			}

			// True when the requested class is SecretKeySpec or a subclass of it.
			if (ks.isAssignableFrom(keySpec)) {
				return new com.lordara.cryptox.spec.SecretKeySpec(key.getEncoded(), "RC5");
			}

			if (cachedRC5KeySpecClass == null) {
				ks = loadClass("com.lordara.provider.crypto.spec.RC5KeySpec");
				cachedRC5KeySpecClass = ks;
			} else {
				ks = cachedRC5KeySpecClass;
			}

			if (ks.isAssignableFrom(keySpec)) {
				try {
					return new RC5KeySpec(key.getEncoded());
				} catch (InvalidKeyException e) {
					throw new InvalidKeySpecException(e.toString());
				}
			}
		}

		// Reached for a key that is not an RC5Key, or for any other requested spec class.
		throw new InvalidKeySpecException("not implemented");
	}

	/**
	 * Unlike engineGenerateSecretX, the name must equal "RC5" exactly, including case.
	 */
	protected com.lordara.cryptox.SecretKey engineTranslateKey(com.lordara.cryptox.SecretKey key) throws InvalidKeyException {
		if (key.getAlgorithm().equals("RC5")) {
			return new RC5Key(key.getEncoded());
		} else {
			throw new InvalidKeyException("not a RC5 key");
		}
	}

	@Override
	protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
		if (key.getAlgorithm().equals("RC5")) {
			return new RC5Key(key.getEncoded());
		} else {
			throw new InvalidKeyException("not a RC5 key");
		}
	}
}
