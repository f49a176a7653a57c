package com.lordara.provider.crypto.spec;

import com.lordara.cryptox.Zeroizable;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

/**   
 * A specification interface for RC5 key.
 */
public class RC5KeySpec implements Zeroizable, KeySpec {
	/**
	 * RC5 key size min.
	 */
	public static final int RC5_KEY_LEN_MIN = 0;

	/**
	 * RC5 key size max.
	 */
	public static final int RC5_KEY_LEN_MAX = 8192;

	/**
	 * RC5 Key value.
	 */
	private byte[] key;

	/**
	 * Creates RC5Keyspec by key.
	 * @param key RC5 secret key
	 * @throws InvalidKeyException If key is invalid.
	 */
	public RC5KeySpec(byte[] key) throws InvalidKeyException {
		// The key is copied, and its length is not checked against RC5_KEY_LEN_MIN or
		// RC5_KEY_LEN_MAX. A null key throws NullPointerException.
		this.key = new byte[key.length];
		System.arraycopy(key, 0, this.key, 0, key.length);
	}

	/**
	 * return the RC5 key
	 * @return the RC5 key
	 */
	public byte[] getKey() {
		// Returns the internal array, so zeroize also clears what callers hold.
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
