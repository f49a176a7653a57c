/*
 * Builds, exports and converts SEED secret keys for the provider's key factory.
 * engineGenerateSecretX turns a SeedKeySpec, or a RAW SecretKeySpec whose algorithm name starts
 * with a SEED prefix, into a SeedKey, and engineGenerateSecret returns that object cast to
 * javax.crypto's SecretKey. engineGetKeySpec wraps a SeedKey's encoded bytes in a requested spec
 * class. The two translate methods rebuild a key named "SEED" from its encoded bytes. The spec
 * classes for the export check are loaded by name once and cached statically.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKeyFactorySpi;
import com.lordara.provider.AutoJCE;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SeedKeyFactory extends SecretKeyFactorySpi {

	public SeedKeyFactory() {
	}

	protected SecretKey engineGenerateSecret(KeySpec keySpec)
			throws InvalidKeySpecException {
		// The cast succeeds only if the key built by engineGenerateSecretX also implements
		// javax.crypto.SecretKey; rejected specs throw before reaching it.
		return (SecretKey) engineGenerateSecretX(keySpec);
	}

	protected com.lordara.cryptox.SecretKey engineGenerateSecretX(
			KeySpec keySpec) throws InvalidKeySpecException {
		com.lordara.cryptox.SecretKey secTemp = null;

		if (keySpec instanceof com.lordara.provider.crypto.spec.SeedKeySpec) {
			secTemp = new SeedKey(
					((com.lordara.provider.crypto.spec.SeedKeySpec) keySpec)
							.getKey());
		} else if (keySpec instanceof SecretKeySpec) {
			// The JCE spec is converted through AutoJCE first, and the algorithm and format below
			// are read from the converted object.
			com.lordara.cryptox.spec.SecretKeySpec skeySpec = (com.lordara.cryptox.spec.SecretKeySpec) AutoJCE
							.<SecretKeySpec>toJCEX((SecretKeySpec) keySpec);
			String algoName = skeySpec.getAlgorithm();

			// Matching is a case-insensitive prefix test: "seed" and "SEED/CBC" pass, and any name
			// starting with "SEEDX" already passes the "SEED" test.
			if (algoName.toUpperCase().startsWith("SEED")
					|| (algoName.toUpperCase().startsWith("SEEDX"))
					|| (algoName.toUpperCase().startsWith("SSSS"))) {
				if (!"RAW".equals(skeySpec.getFormat())) {
					throw new InvalidKeySpecException(
							"Unknown encoding format in KeySpec");
				}
				secTemp = new SeedKey(skeySpec.getEncoded());
			} else {
				throw new InvalidKeySpecException(
						"SecretKeySpec not for SEED");
			}
		} else {
			throw new InvalidKeySpecException(keySpec.getClass().getName()
					+ " not valid for SEED.");
		}

		return secTemp;
	}

	private static Class	secretKeySpecClass = null;
	private static Class	seedKeySpecClass = null;

	private static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe) {
			NoClassDefFoundError ncdfe = new NoClassDefFoundError();
			ncdfe.initCause(cnfe);
			throw ncdfe;
		}
	}

	protected KeySpec engineGetKeySpec(com.lordara.cryptox.SecretKey key,
			Class keySpec) throws InvalidKeySpecException {
		if (key instanceof SeedKey) {
			// The spec class is loaded by name once and cached; a requested class passes when it
			// is that class or a subclass of it.
			if ((secretKeySpecClass == null ? (secretKeySpecClass = classForName("com.lordara.cryptox.spec.SecretKeySpec")) : secretKeySpecClass)
					.isAssignableFrom(keySpec)) {
				return new com.lordara.cryptox.spec.SecretKeySpec(key
						.getEncoded(), "SEED");
			} else if ((seedKeySpecClass == null ? (seedKeySpecClass = classForName("com.lordara.provider.crypto.spec.SeedKeySpec")) : seedKeySpecClass)
					.isAssignableFrom(keySpec)) {
				try {
					return new com.lordara.provider.crypto.spec.SeedKeySpec(
							key.getEncoded());
				} catch (InvalidKeyException e) {
					throw new InvalidKeySpecException(e.toString());
				}
			}
		}
		// Reached for a key that is not a SeedKey, or for a requested class that matches neither
		// spec type.
		throw new InvalidKeySpecException("not implemented");
	}

	protected SecretKey engineTranslateKey(com.lordara.cryptox.SecretKey key)
			throws InvalidKeyException {
		// Only the exact name "SEED" is accepted here, although generation accepts any name with a
		// matching prefix.
		if (key.getAlgorithm().equals("SEED")) {
			return new SeedKey(key.getEncoded());
		} else {
			throw new InvalidKeyException("not a SEED key");
		}
	}

	/**
	 * Performs the same check and conversion as the overload above, returning the provider's key
	 * type.
	 */
	protected com.lordara.cryptox.SecretKey engineTranslateKeyX(
			com.lordara.cryptox.SecretKey key) throws InvalidKeyException {
		if (key.getAlgorithm().equals("SEED")) {
			return new SeedKey(key.getEncoded());
		} else {
			throw new InvalidKeyException("not a SEED key");
		}
	}

}
