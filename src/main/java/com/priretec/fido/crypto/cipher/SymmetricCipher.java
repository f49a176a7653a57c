package com.priretec.fido.crypto.cipher;

import com.priretec.fido.crypto.exception.SymmetricCipherException;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC with the key taken as the SHA-256 of the given key bytes; a random IV leads the
 * cipher text.
 */
public class SymmetricCipher {

	private static final int IV_SIZE = 16;

	public static byte[] encrypt(byte[] data, byte[] key) throws SymmetricCipherException {
		try {
			byte[] iv = new byte[IV_SIZE];
			fillRandom(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest(key), "AES"), new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(data);
			byte[] out = new byte[IV_SIZE + body.length];
			System.arraycopy(iv, 0, out, 0, IV_SIZE);
			System.arraycopy(body, 0, out, IV_SIZE, body.length);
			return out;
		} catch (GeneralSecurityException e) {
			throw new SymmetricCipherException(e.toString());
		}
	}

	public static byte[] decrypt(byte[] data, byte[] key) throws SymmetricCipherException {
		if (data == null || data.length <= IV_SIZE) {
			throw new SymmetricCipherException("cipher text too short");
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest(key), "AES"),
					new IvParameterSpec(Arrays.copyOf(data, IV_SIZE)));
			return cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE);
		} catch (GeneralSecurityException e) {
			throw new SymmetricCipherException(e.toString());
		}
	}

	public static void fillRandom(byte[] buffer) throws SymmetricCipherException {
		new SecureRandom().nextBytes(buffer);
	}

	public static byte[] digest(byte[] data) throws SymmetricCipherException {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (GeneralSecurityException e) {
			throw new SymmetricCipherException(e.toString());
		}
	}
}
