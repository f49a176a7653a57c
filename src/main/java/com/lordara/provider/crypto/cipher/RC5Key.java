/*
 * Holds an RC5 secret key as a private byte array that is copied in by the array constructor and
 * copied out by getEncoded, so callers never hold the internal array. Serialization writes one
 * length byte and then the key bytes, and zeroize overwrites the stored bytes in place.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.Zeroizable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RC5Key
	implements SecretKey, Zeroizable, Externalizable, javax.crypto.SecretKey {

	private byte[] keyBytes;

	/**
	 * Leaves keyBytes null. Externalizable needs a public no-arg constructor, and readExternal
	 * must fill the key before any other method is called.
	 */
	public RC5Key() {
	}

	public RC5Key(byte[] keyBytes) {
		this.keyBytes = new byte[keyBytes.length];
		System.arraycopy(keyBytes, 0, this.keyBytes, 0, keyBytes.length);
	}

	@Override
	public String getAlgorithm() {
		return "RC5";
	}

	@Override
	public byte[] getEncoded() {
		byte[] enc = new byte[keyBytes.length];
		System.arraycopy(keyBytes, 0, enc, 0, keyBytes.length);
		return enc;
	}

	@Override
	public String getFormat() {
		return "RAW";
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException {
		// Serialized form: one length byte followed by the raw key bytes
		int len = in.read();
		keyBytes = new byte[len];
		in.readFully(keyBytes, 0, len);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.write((byte) keyBytes.length);
		out.write(keyBytes);
	}

	@Override
	public void zeroize() {
		for (int i = 0; i < keyBytes.length; i++) {
			keyBytes[i] = 0;
		}
	}
}
