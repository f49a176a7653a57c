package com.lordara.core.wrapper.pkcs.pkcs5;

import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.pkcs.pkcs5.PBEKey;
import com.lordara.provider.pkcs.pkcs5.PBKDF1;
import com.lordara.provider.pkcs.pkcs5.PBKDF2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * PKCS#5 password-based key derivation (PBKDF1, PBKDF2 with HMAC-SHA1); the derived key is as
 * long as the named digest.
 */
public class PKCS5Manager {

	private static final LordaraProvider PROVIDER = new LordaraProvider();

	public PKCS5Manager() {
	}

	public byte[] createDerivedKey1(byte[] salt, String password, String digestAlg,
			int iterationCount) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance(digestAlg, PROVIDER);
		return new PBKDF1(new PBEKey(password.getBytes()),
				new PBEParameterSpec(salt, iterationCount), md).process();
	}

	public byte[] createDerivedKey2(byte[] salt, String password, String digestAlg,
			int iterationCount) throws NoSuchAlgorithmException {
		int dkLen = MessageDigest.getInstance(digestAlg, PROVIDER).getDigestLength();
		return new PBKDF2(new PBEKey(password.getBytes()),
				new PBEParameterSpec(salt, iterationCount), dkLen).process();
	}
}
