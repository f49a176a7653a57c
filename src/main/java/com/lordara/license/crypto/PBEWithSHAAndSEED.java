/*
 * SEED cipher keyed from a password: the key and the 8-byte salt are joined and hashed
 * iterationCount times with SHA-1, the first 16 bytes become the SEED key, and a SHA-1 of the next
 * 4 bytes becomes the IV.
 */
package com.lordara.license.crypto;

public class PBEWithSHAAndSEED extends SEED {
	byte[] key;
	int iterationCount;
	byte[] salt;
	
	public PBEWithSHAAndSEED(char[] key, byte[] salt, int iterationCount) throws CryptoException {
		this.key = new byte[key.length];
		for (int i = 0; i < key.length; i++) {
			// Keeps only the low 8 bits of each char, so 'A' becomes 0x41.
			this.key[i] = (byte)key[i];
		}
		this.salt = salt;
		this.iterationCount = iterationCount;
		
		initCipher();
	}
	
	private void initCipher() throws CryptoException {
		SHA1 sha = new SHA1();
		byte[] tmp;
		
		if (salt.length != 8) {
			throw new CryptoException("salt length must be 8");
		}
		
		byte[] tmpKeySalt = new byte[key.length+salt.length];
		System.arraycopy(key, 0, tmpKeySalt, 0, key.length);
		System.arraycopy(salt, 0, tmpKeySalt, key.length, salt.length);
		tmp = tmpKeySalt;
		
		for (int i = 0; i < iterationCount; i++) {
			tmp = sha.engineDigest(tmp, tmp.length);
		}
		
		byte[] derivedKey = new byte[16];
		// seed 키 생성.
		System.arraycopy(tmp, 0, derivedKey, 0, derivedKey.length);
		// seed IV 생성.
		sha.engineUpdate(tmp, derivedKey.length, 4);
		byte[] tmpIV = sha.engineDigest();
		super.engineInit(2, 1, derivedKey, tmpIV);			
	}
	
}
