package com.lordara.provider.crypto.rsa;

import com.lordara.provider.crypto.PlatformEngine;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateKeySpec;

/**
 * An RSA private key (n, d) without the CRT values; its encoding is PKCS#8, made and read by
 * the platform.
 */
public class RSAPrivateKeyImpl implements RSAPrivateKey
{
	private BigInteger modulus;
	private BigInteger privateExponent;
	// the PKCS#8 encoding the key was read with, attributes (such as the NPKI VID random) kept
	private byte[] encoded;

	public RSAPrivateKeyImpl(BigInteger modulus, BigInteger privateExponent)
	{
		this.modulus = modulus;
		this.privateExponent = privateExponent;
	}

	public RSAPrivateKeyImpl(byte[] encoded) throws InvalidKeyException
	{
		this.encoded = encoded.clone();
		try {
			RSAPrivateKey k = (RSAPrivateKey)PlatformEngine.keyFactory("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(encoded));
			modulus = k.getModulus();
			privateExponent = k.getPrivateExponent();
		} catch (Exception e) {
			throw new InvalidKeyException("not an RSA private key: " + e.getMessage());
		}
	}

	public BigInteger getModulus()
	{
		return modulus;
	}

	public BigInteger getPrivateExponent()
	{
		return privateExponent;
	}

	public String getAlgorithm()
	{
		return "RSA";
	}

	public String getFormat()
	{
		return "PKCS#8";
	}

	public byte[] getEncoded()
	{
		if (encoded != null) return encoded.clone();
		try {
			return PlatformEngine.keyFactory("RSA")
				.generatePrivate(new RSAPrivateKeySpec(modulus, privateExponent)).getEncoded();
		} catch (Exception e) {
			return null;
		}
	}
}
