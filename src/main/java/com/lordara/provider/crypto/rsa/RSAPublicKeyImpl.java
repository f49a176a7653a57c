package com.lordara.provider.crypto.rsa;

import com.lordara.provider.crypto.PlatformEngine;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * An RSA public key (n, e); its encoding is the X.509 SubjectPublicKeyInfo, made and read by
 * the platform.
 */
public class RSAPublicKeyImpl implements RSAPublicKey
{
	private BigInteger modulus;
	private BigInteger publicExponent;

	public RSAPublicKeyImpl(BigInteger modulus, BigInteger publicExponent)
	{
		this.modulus = modulus;
		this.publicExponent = publicExponent;
	}

	public RSAPublicKeyImpl(byte[] encoded) throws InvalidKeyException
	{
		try {
			RSAPublicKey k = (RSAPublicKey)PlatformEngine.keyFactory("RSA")
				.generatePublic(new X509EncodedKeySpec(encoded));
			modulus = k.getModulus();
			publicExponent = k.getPublicExponent();
		} catch (Exception e) {
			throw new InvalidKeyException("not an RSA public key: " + e.getMessage());
		}
	}

	public BigInteger getModulus()
	{
		return modulus;
	}

	public BigInteger getPublicExponent()
	{
		return publicExponent;
	}

	public String getAlgorithm()
	{
		return "RSA";
	}

	public String getFormat()
	{
		return "X.509";
	}

	public byte[] getEncoded()
	{
		try {
			return PlatformEngine.keyFactory("RSA")
				.generatePublic(new RSAPublicKeySpec(modulus, publicExponent)).getEncoded();
		} catch (Exception e) {
			return null;
		}
	}

	public boolean equals(Object o)
	{
		return (o instanceof RSAPublicKey) && modulus.equals(((RSAPublicKey)o).getModulus())
			&& publicExponent.equals(((RSAPublicKey)o).getPublicExponent());
	}

	public int hashCode()
	{
		return modulus.hashCode() ^ publicExponent.hashCode();
	}
}
