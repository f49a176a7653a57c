package com.lordara.provider.crypto.spec;

import com.lordara.cryptox.Zeroizable;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

/**
 * This class specifies a Rijndael key.
 */
public class RijndaelKeySpec implements Zeroizable, KeySpec {
	/**
	 * 128 bit key length
	 */
	public static final int Rijndael_KEY_LEN_10 = 16;

	/**
	 * 192 bit key length
	 */
	public static final int Rijndael_KEY_LEN_12 = 24;

	/**
	 * 256 bit key length
	 */
	public static final int Rijndael_KEY_LEN_14 = 32;

	/**
	 * RijndaelKey value.
	 */
	private byte[] key;

	/**
	 * Creates RijndaelKeyspec by RijndaelKey.
	 * 
	 * @param key Rijndael secret key
	 * @throws InvalidKeyException If a key is invalid.
	 */
	public RijndaelKeySpec(byte[] key) throws InvalidKeyException {
		// The key is copied, and its length is not checked against the 16, 24 or 32 byte
		// constants. A null key throws NullPointerException.
		this.key = new byte[key.length];
		System.arraycopy(key, 0, this.key, 0, key.length);
	}

	/**
	 * return the Rijndael key
	 * 
	 * @return the Rijndael key
	 */
	public byte[] getKey() {
		// Returns the internal array, not a copy, so zeroize also clears what callers hold.
		return key;
	}

	/**
	 * zeroize inner values.
	 */
	public void zeroize() {
		for (int i = 0; i < key.length; i++) {
			key[i] = 0;
		}
	}
}
