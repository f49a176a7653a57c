/*
 * Holds a 16-byte SEED key as raw bytes, usable as both the provider's and the javax.crypto key
 * type, with one-byte-length serialization and in-place zeroing.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.Zeroizable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class SeedKey implements SecretKey, Zeroizable, Externalizable,
		javax.crypto.SecretKey {
	private byte[] keyBytes;

	public SeedKey() {
	}

	public SeedKey(byte[] bytes) {
		keyBytes = new byte[16];
		// Only the first 16 bytes are kept, so longer input is truncated and shorter input makes
		// arraycopy throw.
		System.arraycopy(bytes, 0, keyBytes, 0, 16);
	}

	public String getAlgorithm() {
		return "SEED";
	}

	public byte[] getEncoded() {
		// Returns a fresh copy each time, so changes to the result do not reach the stored key.
		byte[] _keyBytes = new byte[16];
		System.arraycopy(keyBytes, 0, _keyBytes, 0, 16);
		return _keyBytes;
	}

	public String getFormat() {
		return "RAW";
	}

	public void readExternal(ObjectInput in)
		throws IOException {
		// The length comes from the single byte that writeExternal writes before the key bytes.
		int l = in.read();
		keyBytes = new byte[l];
		in.readFully(keyBytes, 0, l);
	}

	public void writeExternal(ObjectOutput out)
		throws IOException {
		out.write((byte) keyBytes.length);
		out.write(keyBytes);
	}

	public void zeroize() {
		for (int i = 0; i < keyBytes.length; i++) {
			keyBytes[i] = (byte) 0;
		}
	}
}
