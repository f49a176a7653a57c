package com.lordara.provider.crypto.spec;

import com.lordara.cryptox.Zeroizable;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

/** 
 * A specification interface for RC2 key.
 */
public class RC2KeySpec implements Zeroizable, KeySpec 
{
	/** RC2 key size min. */
	public static final int RC2_KEY_LEN_MIN = 1;
	
	/** RC2 key size max. */
	public static final int RC2_KEY_LEN_MAX = 128;
	
	/** RC2 Key value. */
	private byte[] key;
	
	/**
	 * Creates RC2Keyspec by key.
	 * @param key 	RC2 secret key
	 * @throws InvalidKeyException If key is invalid.
	 */
	public RC2KeySpec(byte[] key) throws InvalidKeyException {
		// The key is copied, so later changes to the caller's array do not affect this spec. The
		// length is not checked against RC2_KEY_LEN_MIN or RC2_KEY_LEN_MAX, and a null key throws
		// NullPointerException.
		this.key = new byte[key.length];
		System.arraycopy(key, 0, this.key, 0, key.length);
	}
	/**
	 * return the RC2 key
	 * @return the RC2 key
	 */
	public byte[] getKey() {
		// Returns the internal array, so zeroize also clears what callers hold.
		return key;
	}
	/**
	* zeroize inner values.
	*/
	public void zeroize() {
		for(int i = 0; i < key.length; i++){
			key[i] = 0;
		}
	}
}
