package com.priretec.fido.uaf.auth.crypto;

import com.priretec.fido.uaf.auth.common.AuthException;
import com.priretec.fido.uaf.util.Base64URLHelper;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hash, MAC and random helpers of the UAF client (SHA-256, HMAC-SHA256).
 */
public class CryptoHelper {

	public static void generateRandom(byte[] buffer) throws AuthException {
		if (buffer == null) {
			throw new AuthException("random buffer is null");
		}
		new SecureRandom().nextBytes(buffer);
	}

	public static byte[] digest(byte[] data) throws AuthException {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (GeneralSecurityException e) {
			throw new AuthException(e.getMessage());
		}
	}

	public static byte[] hash(byte[] data) throws AuthException {
		return digest(data);
	}

	/**
	 * HMAC-SHA256 of the data under the key, base64url encoded.
	 */
	public static String computeMac(String data, String key) throws AuthException {
		if (data == null || key == null) {
			throw new AuthException("mac data or key is null");
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
			return Base64URLHelper.encodeUrlSafeToString(mac.doFinal(data.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new AuthException(e.getMessage());
		}
	}
}
