/*
 * Two-key triple-DES in CBC mode, keyed from a password by the PKCS#12 key derivation with SHA1.
 * Init derives 16 key bytes with ID 1 and splits them into two DES keys. It derives an 8-byte IV
 * with ID 2, forces PKCS5Padding, and initialises the DESede superclass with the first key
 * repeated as the third. Only the AlgorithmParameterSpec form of init succeeds.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.spec.IvParameterSpec;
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

public class PBEWithSHAAnd2KeyTripleDES extends DESedecbc {

	public PBEWithSHAAnd2KeyTripleDES() throws NoSuchAlgorithmException,
			NoSuchPaddingException, NoSuchProviderException {
	}

	/**
	 * Reports 112 bits, two DES keys of 56 effective bits each, whatever key is passed.
	 */
	protected final int engineGetKeySize(Key key) throws InvalidKeyException {
		return 112;
	}

	/**
	 * Both of these init forms always refuse, since derivation needs the salt and iteration count
	 * from a spec.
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

		// Each half of the derived 16 bytes becomes one 8-byte DES key.
		byte[] key1 = new byte[8];
		byte[] key2 = new byte[8];
		byte[] iv;

		// Only a javax spec is converted; the spec is then cast to the cryptox type and the key to
		// PBEKey.
		if (paramSpec instanceof PBEParameterSpec)
			paramSpec = (AlgorithmParameterSpec) AutoJCE.toJCEX(paramSpec);

		try {
			PBKDFForPKCS12 pbkdfPKCS12 = new PBKDFForPKCS12();
			byte[] dKey = pbkdfPKCS12.process((PBEKey) key, (com.lordara.cryptox.spec.PBEParameterSpec) paramSpec, MessageDigest.getInstance("SHA1"), 16, (byte) 1);
			// Bytes 0 to 7 of dKey become key1, and bytes 8 to 15 become key2.
			System.arraycopy(dKey, 0, key1, 0, 8);
			System.arraycopy(dKey, 8, key2, 0, 8);

			// ID 2 selects IV material; eight bytes match the DES block size.
			iv = pbkdfPKCS12.process((PBEKey) key, (com.lordara.cryptox.spec.PBEParameterSpec) paramSpec, MessageDigest.getInstance("SHA1"), 8, (byte) 2);
		} catch (NoSuchAlgorithmException e) {
			throw new InvalidAlgorithmParameterException("No SHA1");
		}

		try {
			// PKCS5Padding replaces any padding set earlier, and it is set before the superclass
			// init.
			engineSetPadding("PKCS5Padding");
		} catch (NoSuchPaddingException e) {
			throw new InvalidAlgorithmParameterException("PKCS5Padding needed");
		}

		// two-key triple DES: K1, K2, K1
		super.engineInit(opmode, new DESedeKey(key1, key2, key1), new IvParameterSpec(iv), random);
	}
}
