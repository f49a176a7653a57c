/*
 * Builds, exports and converts DESedeKey objects. Generation accepts a DESedeKeySpec, or a RAW
 * SecretKeySpec whose algorithm name contains "DESede". It converts the spec with AutoJCE.toJCEX
 * to the cryptox spec type and hands its bytes to DESedeKey. Export and translation start from an
 * existing key's getEncoded output, with one translation method for each SecretKey family.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKeyFactorySpi;
import com.lordara.provider.AutoJCE;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This is a Triple DES key factory class. <br>
 */
public class DESedeKeyFactory extends SecretKeyFactorySpi
{
	/*
	* Generates a Triple DES secret key from the specified key specification 
	* (<code>KeySpec</code>).
	*/
	protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException
	{
		// Delegates to the cryptox path and casts the result. The cast relies on DESedeKey also
		// implementing javax.crypto.SecretKey.
		return (SecretKey)engineGenerateSecretX(keySpec);
	}

	/*
	* Generates a Triple DES secret key from the specified key specification 
	* (<code>KeySpec</code>).
	*/
	protected com.lordara.cryptox.SecretKey engineGenerateSecretX(KeySpec keySpec) throws InvalidKeySpecException
	{
		com.lordara.cryptox.SecretKey sk;

		if (keySpec instanceof DESedeKeySpec)
		{

			com.lordara.cryptox.spec.DESedeKeySpec desKeySpec = (com.lordara.cryptox.spec.DESedeKeySpec)AutoJCE.toJCEX(keySpec);
			sk = new DESedeKey(desKeySpec.getKey());

		}
		else if (keySpec instanceof SecretKeySpec)
		{
			com.lordara.cryptox.spec.SecretKeySpec ss = (com.lordara.cryptox.spec.SecretKeySpec)AutoJCE.toJCEX(keySpec);

			/* SecretKeySpec should hold a Triple DES type key */
			if (ss.getAlgorithm().indexOf("DESede") == -1)
				throw new InvalidKeySpecException("SecretKeySpec not for DESede");
			/* encoding of SecretKeySpec should be RAW */

			if (!("RAW".equals(ss.getFormat()))) 
				throw new InvalidKeySpecException("Unknown encoding format in KeySpec");
			// The spec's bytes are used only after both the algorithm check and the RAW format
			// check have passed.
			sk = new DESedeKey(ss.getEncoded());
		}
		else throw new InvalidKeySpecException(keySpec.getClass().getName() + " not valid for DESede.");

		return sk;
	}

	/**
	 * Class objects resolved lazily by loadClass and then reused by engineGetKeySpec.
	 */
	private static Class secretKeySpecClass;
	private static Class desedeKeySpecClass;

	protected KeySpec engineGetKeySpec(com.lordara.cryptox.SecretKey key, Class keySpec) throws InvalidKeySpecException
	{
		if ( key instanceof DESedeKey )
		{
			// SecretKeySpec wins over DESedeKeySpec when the requested class is assignable to
			// both.
			if ((secretKeySpecClass == null? secretKeySpecClass = loadClass("com.lordara.cryptox.spec.SecretKeySpec") : secretKeySpecClass).isAssignableFrom(keySpec))
			{
				return new com.lordara.cryptox.spec.SecretKeySpec( key.getEncoded(), "DESede" );
			}
			else if ((desedeKeySpecClass == null ? desedeKeySpecClass = loadClass("com.lordara.cryptox.spec.DESedeKeySpec") : desedeKeySpecClass).isAssignableFrom(keySpec))
			{
				try
				{
					return (KeySpec) new com.lordara.cryptox.spec.DESedeKeySpec( key.getEncoded() );
				}
				catch (java.security.InvalidKeyException e)
				{
					// The constructor's InvalidKeyException is rethrown as the checked exception
					// type that this method declares.
					throw new InvalidKeySpecException(e.toString());
				}
			}
		}
		// Also the result for keys of any other class, whatever spec is asked for.
		throw new InvalidKeySpecException("not implemented");
	}	

	protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException
	{
		// Translation requires the exact name "DESede", while generation only looks for it as a
		// substring.
		if (key.getAlgorithm().equals("DESede"))
		{
			return new DESedeKey(key.getEncoded());
		}
		else
			throw new InvalidKeyException("not a DESede key");
	}

	protected com.lordara.cryptox.SecretKey engineTranslateKeyX(com.lordara.cryptox.SecretKey key) throws InvalidKeyException
	{
		if (key.getAlgorithm().equals("DESede"))
		{
			return new DESedeKey(key.getEncoded());
		}
		else
			throw new InvalidKeyException("not a DESede key");
	}

	/**
	 * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError with the cause attached.
	 * That lets the lookups sit inside expressions.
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
