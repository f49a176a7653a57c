package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.Zeroizable;

/**
 * RC4 Key
 * 
 * 
 */
public class RC4Key implements SecretKey, Zeroizable, java.io.Externalizable,
		javax.crypto.SecretKey {
	private byte[] key;

	/**
	 * Constructor for key-less instantiation, which is intended to be used by a
	 * key deserializer.
	 */
	public RC4Key() {
	}

	/**
	 * Constructs secret key with an encoded key.
	 * 
	 * @param key
	 *            encoded RC4 key
	 */
	public RC4Key(byte[] key) {
		// A copy is stored, so later changes to the caller's array, or zeroize, do not affect each
		// other.
		this.key = key.clone();
	}

	/**
	 * Returns RC4 algorithm name
	 * 
	 * @return RC4 algorithm name
	 */
	public String getAlgorithm() {
		return "RC4";
	}

	/**
	 * Returns encoded RC4 key.
	 * 
	 * @return encoded RC4 key
	 */
	public byte[] getEncoded() {
		// Returns a copy, so callers cannot alter the held key. zeroize clears only the internal
		// array.
		return key.clone();
	}

	/**
	 * Returns encoding format name
	 * 
	 * @return encoding format name
	 */
	public String getFormat() {
		return "RAW";
	}

	public void readExternal(java.io.ObjectInput in) throws java.io.IOException {
		// The length prefix is a single byte, which matches writeExternal.
		int keylen = in.read();
		key = new byte[keylen];
		in.readFully(key, 0, keylen);
	}

	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException{
        // The length is written as one byte, so only keys up to 255 bytes round-trip through
        // readExternal.
        out.write( (byte) key.length );
        out.write(key);
	}

	/**
	 * fills up key byte array with zeros
	 */
	public void zeroize() {
		for (int i = 0; i < key.length; i++)
			key[i] = (byte) 0x00;
	}
}
