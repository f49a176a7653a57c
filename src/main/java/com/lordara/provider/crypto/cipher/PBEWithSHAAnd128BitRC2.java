/*
 * RC2-CBC cipher keyed from a password by the PKCS#12 key derivation with SHA1. Init derives a
 * 16-byte key with ID 1 and an 8-byte IV with ID 2. It then forces PKCS5Padding and initialises
 * the RC2 superclass with an effective key size of 128 bits. Only the AlgorithmParameterSpec form
 * of init succeeds.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.spec.RC2ParameterSpec;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.pkcs12.PBKDFForPKCS12;
import com.lordara.provider.pkcs.pkcs5.PBEKey;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.PBEParameterSpec;

public class PBEWithSHAAnd128BitRC2 extends RC2cbc {

	public PBEWithSHAAnd128BitRC2() throws NoSuchAlgorithmException,
			NoSuchPaddingException, NoSuchProviderException {
	}

	/**
	 * Always reports 128 bits, matching the 16 derived key bytes, whatever key is passed.
	 */
	protected final int engineGetKeySize(Key key) throws InvalidKeyException {
		return 128;
	}

	/**
	 * Both of these init forms always refuse, since the key derivation needs a salt and iteration
	 * count from a spec.
	 */
	public void engineInit(int opmode, Key key,
			AlgorithmParameters paramSpec, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException(
				"PBEParameterSpec is needed");
	}

	public void engineInit(int opmode, Key key, SecureRandom random)
			throws InvalidKeyException {
		throw new InvalidKeyException("PBEParameterSpec is needed");
	}

	public void engineInit(int opmode, Key key,
			AlgorithmParameterSpec paramSpec, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		// A javax PBEParameterSpec is converted to the cryptox form. Any other spec is cast to the
		// cryptox type below, as is the key to PBEKey.
		if (paramSpec instanceof PBEParameterSpec)
			paramSpec = (AlgorithmParameterSpec) AutoJCE.toJCEX(paramSpec);

		byte[] key1;
		byte[] iv;

		try {
			PBKDFForPKCS12 pbkdfPKCS12 = new PBKDFForPKCS12();
			// In PKCS#12 derivation, ID 1 yields key material and ID 2 yields the IV. Sixteen
			// bytes give the 128-bit key and eight bytes match the RC2 block.
			key1 = pbkdfPKCS12.process((PBEKey) key, (com.lordara.cryptox.spec.PBEParameterSpec) paramSpec, MessageDigest.getInstance("SHA1"), 16, (byte) 1);
			iv = pbkdfPKCS12.process((PBEKey) key, (com.lordara.cryptox.spec.PBEParameterSpec) paramSpec, MessageDigest.getInstance("SHA1"), 8, (byte) 2);
		} catch (NoSuchAlgorithmException e) {
			throw new InvalidAlgorithmParameterException("No SHA1");
		}

		try {
			// Padding is fixed before the superclass init, whatever padding the caller set
			// earlier.
			engineSetPadding("PKCS5Padding");
		} catch (NoSuchPaddingException e) {
			throw new InvalidAlgorithmParameterException("PKCS5Padding needed");
		}

		// The 128 passed to RC2ParameterSpec is the effective key bits, alongside the derived IV.
		super.engineInit(opmode, new RC2Key(key1), new RC2ParameterSpec(128, iv), random);
	}
}
