/*
 * HMAC over the SHA1 class with a 64-byte block. engineInit derives the inner and outer pads from
 * the key and primes the digest with the inner pad, updates feed the message, and engineDoFinal
 * wraps the inner hash in an outer hash and primes the digest again so the same key can be reused.
 */
package com.lordara.license.crypto;

public class HmacSHA1 {
	private SHA1 messageDigest;
	private int length;
	private int bsize;
	private byte[] mackey;
	private byte[] ipad;
	private byte[] opad;

	public HmacSHA1() {
		messageDigest = new SHA1();
		length = messageDigest.engineDigest().length;
		bsize = 64;
		ipad = new byte[bsize];
		opad = new byte[bsize];
	}

	public byte[] engineDoFinal() {
		byte[] digest = messageDigest.engineDigest();
		messageDigest.engineUpdate(opad, 0, opad.length);
		messageDigest.engineUpdate(digest, 0, digest.length);
		byte[] hash = messageDigest.engineDigest();
		
		engineReset();
		return hash;
	}

	public int engineGetMacLength() {
		return length;
	}

	public void engineInit(byte[] key) {
		this.mackey = new byte[bsize];

		messageDigest.engineReset();

		// Keys longer than one block are hashed first, and shorter ones are padded with zeros by
		// the new mackey array.
		if (key.length > bsize)
			key = messageDigest.engineDigest(key, key.length);

		System.arraycopy(key, 0, mackey, 0, key.length);

		for (int i = 0; i < bsize; i++) {
			ipad[i] = (byte) (mackey[i] ^ (byte) 0x36);
			opad[i] = (byte) (mackey[i] ^ (byte) 0x5c);
		}

		engineReset();
	}

	public void engineReset() {
		messageDigest.engineReset();
		messageDigest.engineUpdate(ipad, 0, ipad.length);
	}

	public void engineUpdate(byte b) {
		messageDigest.engineUpdate(b);
	}

	public void engineUpdate(byte[] input, int offset, int len) {
		messageDigest.engineUpdate(input, offset, len);
	}
}
