/*
 * Builds, exports and converts DESKey objects. Generation accepts a DESKeySpec or a RAW
 * SecretKeySpec, converts either one through AutoJCE.toJCEX to the cryptox spec type, and passes
 * the key bytes to DESKey, which keeps the first eight. Key-spec export and translation work the
 * other way, reading getEncoded from an existing key.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKeyFactorySpi;
import com.lordara.provider.AutoJCE;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This is a DES key factory class. <br>
 */
public class DESKeyFactory extends SecretKeyFactorySpi
{
	/*
	* Generates a DES secret key from the specified key specification 
	* (<code>KeySpec</code>).
	*/
	protected SecretKey engineGenerateSecret(KeySpec keySpec)
		throws InvalidKeySpecException
	{
		// Shares the cryptox path. The cast relies on DESKey also implementing
		// javax.crypto.SecretKey.
		return (SecretKey)engineGenerateSecretX(keySpec);
	}

	/*
	* Generates a DES secret key from the specified key specification 
	* (<code>KeySpec</code>).
	*/
	protected com.lordara.cryptox.SecretKey engineGenerateSecretX(KeySpec keySpec)
		throws InvalidKeySpecException
	{
		com.lordara.cryptox.SecretKey sk;

		if (keySpec instanceof DESKeySpec)
		{
			com.lordara.cryptox.spec.DESKeySpec desKeySpec = (com.lordara.cryptox.spec.DESKeySpec)AutoJCE.toJCEX(keySpec);
			sk = new DESKey(desKeySpec.getKey());

		}
		else if (keySpec instanceof SecretKeySpec)
		{
			com.lordara.cryptox.spec.SecretKeySpec ss = (com.lordara.cryptox.spec.SecretKeySpec)AutoJCE.toJCEX(keySpec);

			/* SecretKeySpec should hold a DES type key */
			if (ss.getAlgorithm().indexOf("DES") == -1)
				throw new InvalidKeySpecException("SecretKeySpec not for DES");
			/* encoding of SecretKeySpec should be RAW */

			if (!("RAW".equals(ss.getFormat()))) 
				throw new InvalidKeySpecException("Unknown encoding format in KeySpec");

			// Both checks run before construction, so a rejected spec never yields a key. The
			// format must be exactly "RAW".
			sk = new DESKey(ss.getEncoded());
		}
		else 

			throw new InvalidKeySpecException(keySpec.getClass().getName() +
				" not valid for DES.");

		return sk;
	}

	/**
	 * Cached Class objects, resolved by name on first use in engineGetKeySpec and reused after
	 * that.
	 */
	private static Class secretKeySpecClass;
	private static Class desKeySpecClass;

	protected KeySpec engineGetKeySpec(com.lordara.cryptox.SecretKey key,
		Class keySpec) throws InvalidKeySpecException
	{
		if (key instanceof DESKey)
		{
			// SecretKeySpec is tested before DESKeySpec. A requested class assignable to both
			// therefore gets a SecretKeySpec labelled DES.
			if ((secretKeySpecClass == null? secretKeySpecClass = loadClass("com.lordara.cryptox.spec.SecretKeySpec") : secretKeySpecClass).isAssignableFrom(keySpec))
			{
				return new com.lordara.cryptox.spec.SecretKeySpec(key.getEncoded(), "DES");
			}
			else if ((desKeySpecClass == null? desKeySpecClass = loadClass("com.lordara.cryptox.spec.DESKeySpec") : desKeySpecClass).isAssignableFrom(keySpec))
			{
				try
				{
					return (KeySpec) new com.lordara.cryptox.spec.DESKeySpec(key.getEncoded());
				}
				catch (java.security.InvalidKeyException e)
				{
					throw new InvalidKeySpecException(e.toString());
				}
			}
		}

		// Reached when the key is not a DESKey, or when the requested class matches neither spec
		// type.
		throw new InvalidKeySpecException("not implemented");
	}

	protected com.lordara.cryptox.SecretKey engineTranslateKey(com.lordara.cryptox.SecretKey key)
		throws InvalidKeyException
	{
		// Unlike generation, translation requires the algorithm name to be exactly "DES".
		if (key.getAlgorithm().equals("DES"))
		{
			return new DESKey(key.getEncoded());
		}
		else 
			throw new InvalidKeyException("not a DES key");
	}

	protected javax.crypto.SecretKey engineTranslateKey(javax.crypto.SecretKey key)
		throws InvalidKeyException
	{
		if (key.getAlgorithm().equals("DES"))
		{
			return new DESKey(key.getEncoded());
		}
		else
			throw new InvalidKeyException("not a DES key");
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError and keeps
	 * the cause. That lets it be called inside the conditional expressions above.
	 */
	private static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe)
		{
			NoClassDefFoundError ncdfe = new NoClassDefFoundError();
			ncdfe.initCause(cnfe);
			throw ncdfe;
		}
	}
}
