/*
 * Declares a serializable credential built around an X509Certificate. It exposes accessors for the
 * certificate, an entry ID, a private-key algorithm name, a storage type and the getVIDR bytes,
 * plus encrypt, sign and pkcs1Sign operations. The checked JCA exceptions from these operations go
 * straight to callers, who must handle unknown algorithms, providers, keys and padding.
 */
package com.lordara.android.sfilter.core;

import java.io.Serializable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface X509Token extends Serializable {

	public byte[] encrypt(final String signatureAlgorithm, final byte[] data)
			throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException;

	public X509Certificate getCertificate();

	public String getEntryID();

	public String getPrivateKeyAlgorithm();

	public String getStorageType();

	public byte[] getVIDR();

	/**
	 * Unlike sign, takes a digest the caller has already computed, with hashingAlgorithm naming
	 * the hash that produced it.
	 */
	public byte[] pkcs1Sign(final String hashingAlgorithm, final byte[] hash) throws NoSuchAlgorithmException,
			NoSuchProviderException, InvalidKeyException, SignatureException;

	/**
	 * params carries extra settings for algorithms that need them, and
	 * InvalidAlgorithmParameterException covers settings the algorithm rejects.
	 */
	public byte[] sign(final String signatureAlgorithm, final AlgorithmParameterSpec params, final byte[] data)
			throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, SignatureException,
			InvalidAlgorithmParameterException;

}
