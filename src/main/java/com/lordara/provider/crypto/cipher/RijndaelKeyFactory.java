/*
 * Builds, exports and converts Rijndael secret keys for the provider's key factory.
 * engineGenerateSecretX turns a RijndaelKeySpec, or a SecretKeySpec naming "Rijndael" or "AES" in
 * RAW format, into a RijndaelKey. engineGenerateSecret returns that same object cast to the
 * javax.crypto SecretKey type. engineGetKeySpec goes the other way, wrapping a RijndaelKey's
 * encoded bytes in a requested spec class, and both engineTranslateKey overloads rebuild a key
 * named "Rijndael" from its encoded bytes. The spec classes used by the export check are loaded by
 * name on first use and cached in static fields.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKeyFactorySpi;
import com.lordara.provider.AutoJCE;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class RijndaelKeyFactory extends SecretKeyFactorySpi {

	public RijndaelKeyFactory() {
	}

	protected SecretKey engineGenerateSecret(KeySpec keySpec)
			throws InvalidKeySpecException {
		// The cast succeeds only if the object built by engineGenerateSecretX also implements
		// javax.crypto.SecretKey; a rejected spec throws InvalidKeySpecException before the cast
		// is reached.
		return (SecretKey) engineGenerateSecretX(keySpec);
	}

	@Override
	protected com.lordara.cryptox.SecretKey engineGenerateSecretX(
                                          KeySpec keySpec)
			throws InvalidKeySpecException {
		com.lordara.cryptox.SecretKey secTemp = null;

		if (keySpec instanceof com.lordara.provider.crypto.spec.RijndaelKeySpec) {
			secTemp = new RijndaelKey(
					((com.lordara.provider.crypto.spec.RijndaelKeySpec) keySpec)
							.getKey());
		} else if (keySpec instanceof SecretKeySpec) {
			// A standard JCE SecretKeySpec is first converted through AutoJCE into the provider's
			// own SecretKeySpec, and the checks below read the algorithm and format from that
			// converted object.
			com.lordara.cryptox.spec.SecretKeySpec skeySpec = (com.lordara.cryptox.spec.SecretKeySpec) AutoJCE
					.<SecretKeySpec>toJCEX((SecretKeySpec) keySpec);
			// The name match is exact and case-sensitive, so "AES" passes while "aes" or "AES/ECB"
			// are refused.
			if (("Rijndael".equals(skeySpec.getAlgorithm())) || ("AES".equals(skeySpec.getAlgorithm()))) {
				if (!"RAW".equals(skeySpec.getFormat())) {
					throw new InvalidKeySpecException(
							"Unknown encoding format in KeySpec");
				}
				secTemp = new RijndaelKey(skeySpec.getEncoded());
			} else {
				throw new InvalidKeySpecException(
						"SecretKeySpec not for Rijndael");
			}
		} else {
			throw new InvalidKeySpecException(keySpec.getClass().getName()
					+ " not valid for Rijndael.");
		}

		return secTemp;
	}

	private static Class	secretKeySpecClass = null;
	private static Class	rijndaelKeySpecClass = null;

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
		if (key instanceof RijndaelKey) {
			// The spec class is loaded by name once and kept in the static field; a requested
			// class passes when it is that class or a subclass of it.
			if ((secretKeySpecClass == null ? (secretKeySpecClass = classForName("com.lordara.cryptox.spec.SecretKeySpec")) : secretKeySpecClass)
					.isAssignableFrom(keySpec)) {
				return new com.lordara.cryptox.spec.SecretKeySpec(
						key.getEncoded(), "Rijndael");
			} else if ((rijndaelKeySpecClass == null ? (rijndaelKeySpecClass = classForName("com.lordara.provider.crypto.spec.RijndaelKeySpec")) : rijndaelKeySpecClass)
					.isAssignableFrom(keySpec)) {
				try {
					return new com.lordara.provider.crypto.spec.RijndaelKeySpec(
							key.getEncoded());
				} catch (InvalidKeyException e) {
					throw new InvalidKeySpecException(e.toString());
				}
			}
		}
		// Reached for a key that is not a RijndaelKey, or for a requested class that matches
		// neither spec type.
		throw new InvalidKeySpecException("not implemented");
	}

	protected com.lordara.cryptox.SecretKey engineTranslateKey(
			com.lordara.cryptox.SecretKey key) throws InvalidKeyException {
		// Only the exact name "Rijndael" is accepted here, so a key reporting "AES" is refused
		// even though engineGenerateSecretX accepts that name.
		if (key.getAlgorithm().equals("Rijndael")) {
			return new RijndaelKey(key.getEncoded());
		} else {
			throw new InvalidKeyException("not a Rijndael key");
		}
	}

	@Override
	protected SecretKey engineTranslateKey(SecretKey key)
			throws InvalidKeyException {
		if (key.getAlgorithm().equals("Rijndael")) {
			return new RijndaelKey(key.getEncoded());
		} else {
			throw new InvalidKeyException("not a Rijndael key");
		}
	}

}
