package com.dalleria.oms.auth.utility.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * PBKDF2 (HMAC-SHA256): a key of the given length from a secret, a salt and an iteration count.
 */
public class KeyDeriver {

	public byte[] derive(byte[] secret, byte[] salt, int iterations, int keyLength) throws KeyDerivationException {
		if (secret == null || salt == null) {
			throw new KeyDerivationException("no secret or salt");
		}
		char[] chars = new char[secret.length];
		for (int i = 0; i < secret.length; i++) {
			chars[i] = (char) (secret[i] & 0xff);
		}
		try {
			PBEKeySpec spec = new PBEKeySpec(chars, salt.length == 0 ? new byte[1] : salt, iterations, keyLength * 8);
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new KeyDerivationException(e.toString());
		} finally {
			java.util.Arrays.fill(chars, '\0');
		}
	}

	public byte[] deriveKey(byte[] secret, byte[] salt, int iterations, int keyLength) throws KeyDerivationException {
		return derive(secret, salt, iterations, keyLength);
	}
}
