package com.lordara.vendor.kica;

import com.lordara.cryptox.spec.IvParameterSpec;
import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.provider.crypto.cipher.SeedKey;
import com.lordara.provider.crypto.cipher.Seedcbc;
import com.lordara.provider.pkcs.pkcs5.PBEKey;
import com.lordara.provider.pkcs.pkcs5.PBKDF1;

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

/**
 * A password-based SEED/CBC Cipher class.
 * The key is derived from the password with PBKDF1 over SHA1.
 * PKCS5 padding and a fixed iv are used.
 *
 */
public class PBEWithSHA1AndSeedcbc extends Seedcbc {
	/**
	 * Constructor
	 */
	public PBEWithSHA1AndSeedcbc() throws NoSuchAlgorithmException, NoSuchPaddingException,
					NoSuchProviderException {
		super();
	}
	//initialization methods
	/**
	 * InvalidParameter Exception must be thrown.
	 */
	public void engineInit(int opmode, Key key, AlgorithmParameters params,
									SecureRandom random) throws InvalidKeyException,
									InvalidAlgorithmParameterException {
		// Only the AlgorithmParameterSpec overload can initialise this cipher.
		throw new InvalidAlgorithmParameterException("PBEParameterSpec is needed");
	}
	/**
	 * InvalidKeyException must be thrown
	 */
	public void engineInit(int opmode, Key key,
									SecureRandom random) throws InvalidKeyException {
		throw new InvalidKeyException("PBEParameterSpec is needed");
	}
	/**
	 * This is real init method.
	 * A user password and salt is specified by PBE param.
	 */
	public void engineInit(int opmode, Key key, AlgorithmParameterSpec params,
			SecureRandom random) throws InvalidKeyException,
			InvalidAlgorithmParameterException {
		// Any other key or spec type fails here with ClassCastException, not the declared
		// exceptions.
		PBEKey pk = (PBEKey)key;
		PBEParameterSpec pps = (PBEParameterSpec)params;
		PBKDF1 p1 = null;
		byte[] key1 = new byte[16];
		// The IV is the same on every init, so encryption and decryption agree with no IV passed
		// in.
		byte[] iv1 = "0123456789012345".getBytes();
		byte[] dkey = null;
		try {
			// PBKDF1 over SHA1, asked for a 16-byte key to suit SEED.
			p1 = new PBKDF1(pk, pps, MessageDigest.getInstance("SHA1"), 16);
			dkey = p1.process();
			System.arraycopy(dkey,0,key1,0,16);
			// The derived array is zeroed once copied into key1.
			for (int i=0; i<dkey.length; ++i)
				dkey[i] = 0;
		} catch (NoSuchAlgorithmException ne) {
			throw new InvalidAlgorithmParameterException("No SHA1");
		}
		//must be padding
		try {
			// Padding is forced here, whatever was set before init.
			engineSetPadding("PKCS5Padding");
		} catch (NoSuchPaddingException e) {
			throw new InvalidAlgorithmParameterException("PKCS5Padding needed");
		}
		super.engineInit(opmode, new SeedKey(key1), new IvParameterSpec(iv1), random);
	}
}
