package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKeyFactorySpi;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.spec.AriaKeySpec;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * ARIA KeyFactory Engine
 */
public class AriaKeyFactory extends SecretKeyFactorySpi
{
	/**
	 * Generate an ARIA SecretKey from the given key specification.
	 *
	 * @param keySpec the key material specification, an AriaKeySpec
	 * or a SecretKeySpec for ARIA in RAW format.
	 *
	 * @return the SecretKey.
	 *
	 * @exception InvalidKeySpecException if the KeySpec is improperly
	 * specified or not understood.
	 */
	protected SecretKey engineGenerateSecret(KeySpec keySpec)
		throws InvalidKeySpecException
	{
		// AriaKey implements both SecretKey interfaces, so the same object serves the JCE and
		// cryptox callers.
		return engineGenerateSecretX(keySpec);
	}

	protected com.lordara.cryptox.SecretKey engineGenerateSecretX(KeySpec keySpec)
		throws InvalidKeySpecException
	{
		if (keySpec instanceof AriaKeySpec) {
			try {
				return new AriaKey(((AriaKeySpec)keySpec).getKey());
			}
			catch (InvalidKeyException e) {
				throw new InvalidKeySpecException(e.getMessage());
			}
		} else if (keySpec instanceof SecretKeySpec) {
			// The JCE SecretKeySpec is converted to the cryptox spec type before its algorithm and
			// format are inspected.
			com.lordara.cryptox.spec.SecretKeySpec spec =
				(com.lordara.cryptox.spec.SecretKeySpec)AutoJCE.toJCEX(keySpec);
			String alg = spec.getAlgorithm();
			// The match is a case-insensitive prefix test. For example, "aria" and "ARIA/ECB"
			// pass, and so do names starting with "SSSS".
			if (!(alg.toUpperCase().startsWith("ARIA")
				|| alg.toUpperCase().startsWith("ARIAX")
				|| alg.toUpperCase().startsWith("SSSS")
				)) {
				throw new InvalidKeySpecException("SecretKeySpec not for ARIA");
			}
			if (!"RAW".equals(spec.getFormat()))
				throw new InvalidKeySpecException("Unknown encoding format in KeySpec");
			// Key length is validated by the AriaKey constructor. Its InvalidKeyException is
			// reported as InvalidKeySpecException.
			try {
				return new AriaKey(spec.getEncoded());
			}
			catch (InvalidKeyException e) {
				throw new InvalidKeySpecException(e.getMessage());
			}
		} else {
			throw new InvalidKeySpecException(
				keySpec.getClass().getName() + " not valid for ARIA.");
		}
	}

	/**
	 * Returns a specification (key material) of the given SecretKey object.
	 *
	 * @param key the SecretKey
	 * @param keySpecClass the specification class in which the
	 * SecretKey is returned.
	 *
	 * @return the SecretKey key specification.
	 *
	 * @exception InvalidKeySpecException if the requested key specification
	 * is inappropriate for the key specified.
	 */
	@SuppressWarnings("rawtypes")
	protected KeySpec engineGetKeySpec(com.lordara.cryptox.SecretKey secretKey,
		Class keySpecClass) throws InvalidKeySpecException
	{
		// Only AriaKey instances can be exported. Any other key, or an unsupported spec class,
		// falls through to the final exception.
		if (secretKey instanceof AriaKey) {
			if (secretKeySpecClass == null)
				secretKeySpecClass = classForName("com.lordara.cryptox.spec.SecretKeySpec");
			// SecretKeySpec is tested before AriaKeySpec. A class assignable from both therefore
			// gets a SecretKeySpec.
			if (secretKeySpecClass.isAssignableFrom(keySpecClass))
				return new com.lordara.cryptox.spec.SecretKeySpec(secretKey.getEncoded(), "ARIA");
			if (ariaKeySpecClass == null)
				ariaKeySpecClass = classForName("com.lordara.provider.crypto.spec.AriaKeySpec");
			if (ariaKeySpecClass.isAssignableFrom(keySpecClass))
			{
				try {
					return new AriaKeySpec(secretKey.getEncoded());
				} catch (InvalidKeyException ex) {
					throw new InvalidKeySpecException(ex.toString());
				}
			}
		}
		throw new InvalidKeySpecException("not implemented");
	}

	/**
	 * Translats a SecretKey from one provider/vendor to the SecretKey object
	 * of this factory.
	 *
	 * @param key the SecretKey to transate.
	 * @return translated SecretKey.
	 * @exception InvalidKeyException if the SecretKey is inappropriate for
	 * translation.
	 */
	protected SecretKey engineTranslateKey(com.lordara.cryptox.SecretKey secretKey)
		throws InvalidKeyException
	{
		// Unlike engineGenerateSecretX, this requires the exact, case-sensitive name "ARIA". The
		// length is still checked by AriaKey.
		if (!secretKey.getAlgorithm().equals("ARIA"))
			throw new InvalidKeyException("not a ARIA key");

		return new AriaKey(secretKey.getEncoded());
	}

	/**
	 * Same rule as engineTranslateKey, but the result is typed as the cryptox key.
	 */
	@Override
	protected com.lordara.cryptox.SecretKey engineTranslateKeyX(
		com.lordara.cryptox.SecretKey secretKey)
		throws InvalidKeyException
	{
		if (!secretKey.getAlgorithm().equals("ARIA"))
			throw new InvalidKeyException("not a ARIA key");

		return new AriaKey(secretKey.getEncoded());
	}

	private static Class secretKeySpecClass;
	private static Class ariaKeySpecClass;

    private static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }
}
