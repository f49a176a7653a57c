package com.dalleria.touchen.onepass.util;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

/**
 * Certificate helpers of the private certificate manager.
 */
public class OPCertManagerUtil {

	// The public key as a DER SubjectPublicKeyInfo SEQUENCE (the form a certificate request carries).
	public static byte[] getSequencePubkeyInfo(byte[] publicKey) throws Exception {
		String[] algorithms = { "EC", "RSA" };
		for (String algorithm : algorithms) {
			try {
				return KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(publicKey)).getEncoded();
			} catch (Exception e) {
				// not a key of this algorithm
			}
		}
		throw new IllegalArgumentException("not a public key");
	}
}
