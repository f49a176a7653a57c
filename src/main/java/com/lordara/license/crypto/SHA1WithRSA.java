package com.lordara.license.crypto;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * SHA1withRSA (PKCS#1 v1.5) 서명 생성 및 검증
 */
public class SHA1WithRSA {
	private Signature signature;

	public SHA1WithRSA() {
		try {
			signature = Signature.getInstance("SHA1withRSA");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	public void engineInitSign(RSAPrivateKey key) throws CryptoException {
		try {
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
				new RSAPrivateKeySpec(key.getModulus(), key.getPrivateExponent())));
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e.toString());
		}
	}

	public void engineInitVerify(RSAPublicKey key) throws CryptoException {
		try {
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
				new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e.toString());
		}
	}

	public void engineUpdate(byte[] data, int offset, int len) throws CryptoException {
		try {
			signature.update(data, offset, len);
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e.toString());
		}
	}

	public byte[] engineSign() throws CryptoException {
		try {
			return signature.sign();
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e.toString());
		}
	}

	public boolean engineVerify(byte[] sign) throws CryptoException {
		try {
			return signature.verify(sign);
		} catch (GeneralSecurityException e) {
			throw new CryptoException(e.toString());
		}
	}
}
