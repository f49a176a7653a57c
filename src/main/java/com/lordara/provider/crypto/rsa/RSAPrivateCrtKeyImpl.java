package com.lordara.provider.crypto.rsa;

import com.lordara.provider.crypto.PlatformEngine;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;

/**
 * An RSA private key with its CRT values; its encoding is PKCS#8, made and read by the
 * platform. An encoding without the CRT values is refused.
 */
public class RSAPrivateCrtKeyImpl implements RSAPrivateCrtKey
{
	private BigInteger modulus;
	private BigInteger publicExponent;
	private BigInteger privateExponent;
	private BigInteger primeP;
	private BigInteger primeQ;
	private BigInteger primeExponentP;
	private BigInteger primeExponentQ;
	private BigInteger crtCoefficient;
	// the PKCS#8 encoding the key was read with, attributes (such as the NPKI VID random) kept
	private byte[] encoded;

	public RSAPrivateCrtKeyImpl(BigInteger modulus, BigInteger publicExponent,
			BigInteger privateExponent, BigInteger primeP, BigInteger primeQ,
			BigInteger primeExponentP, BigInteger primeExponentQ, BigInteger crtCoefficient)
	{
		this.modulus = modulus;
		this.publicExponent = publicExponent;
		this.privateExponent = privateExponent;
		this.primeP = primeP;
		this.primeQ = primeQ;
		this.primeExponentP = primeExponentP;
		this.primeExponentQ = primeExponentQ;
		this.crtCoefficient = crtCoefficient;
	}

	public RSAPrivateCrtKeyImpl(byte[] encoded) throws InvalidKeyException
	{
		this.encoded = encoded.clone();
		Object k;
		try {
			k = PlatformEngine.keyFactory("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
		} catch (Exception e) {
			throw new InvalidKeyException("not an RSA private key: " + e.getMessage());
		}
		if (!(k instanceof RSAPrivateCrtKey) || ((RSAPrivateCrtKey)k).getPrimeP() == null
			|| ((RSAPrivateCrtKey)k).getPrimeP().signum() == 0)
			throw new InvalidKeyException("RSA private key without CRT values");
		RSAPrivateCrtKey c = (RSAPrivateCrtKey)k;
		modulus = c.getModulus();
		publicExponent = c.getPublicExponent();
		privateExponent = c.getPrivateExponent();
		primeP = c.getPrimeP();
		primeQ = c.getPrimeQ();
		primeExponentP = c.getPrimeExponentP();
		primeExponentQ = c.getPrimeExponentQ();
		crtCoefficient = c.getCrtCoefficient();
	}

	public BigInteger getModulus()
	{
		return modulus;
	}

	public BigInteger getPublicExponent()
	{
		return publicExponent;
	}

	public BigInteger getPrivateExponent()
	{
		return privateExponent;
	}

	public BigInteger getPrimeP()
	{
		return primeP;
	}

	public BigInteger getPrimeQ()
	{
		return primeQ;
	}

	public BigInteger getPrimeExponentP()
	{
		return primeExponentP;
	}

	public BigInteger getPrimeExponentQ()
	{
		return primeExponentQ;
	}

	public BigInteger getCrtCoefficient()
	{
		return crtCoefficient;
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
			return PlatformEngine.keyFactory("RSA").generatePrivate(new RSAPrivateCrtKeySpec(
				modulus, publicExponent, privateExponent, primeP, primeQ, primeExponentP,
				primeExponentQ, crtCoefficient)).getEncoded();
		} catch (Exception e) {
			return null;
		}
	}
}
