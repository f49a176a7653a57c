package com.dalleria.common.crypto;

import com.priretec.fido.crypto.cipher.SymmetricCipher;
import com.priretec.fido.crypto.exception.SymmetricCipherException;

/**
 * The SDK's symmetric encryption of small secrets under a key (see SymmetricCipher).
 */
public class OPCryptoHelper {

	public static byte[] encrypt(byte[] key, byte[] data) throws SymmetricCipherException {
		return SymmetricCipher.encrypt(data, key);
	}

	public static byte[] decrypt(byte[] key, byte[] data) throws SymmetricCipherException {
		return SymmetricCipher.decrypt(data, key);
	}
}
