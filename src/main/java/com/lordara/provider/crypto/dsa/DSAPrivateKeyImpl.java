package com.lordara.provider.crypto.dsa;

import com.lordara.provider.crypto.PlatformEngine;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.spec.DSAParameterSpec;
import java.security.spec.DSAPrivateKeySpec;

/**
 * A DSA private key x with its domain parameters; its PKCS#8 encoding is made by the platform.
 */
public class DSAPrivateKeyImpl implements DSAPrivateKey
{
	private BigInteger x;
	private DSAParameterSpec params;

	public DSAPrivateKeyImpl(BigInteger x, BigInteger p, BigInteger q, BigInteger g) throws InvalidKeyException
	{
		if (x == null || p == null || q == null || g == null)
			throw new InvalidKeyException("incomplete DSA key");
		this.x = x;
		this.params = new DSAParameterSpec(p, q, g);
	}

	public BigInteger getX()
	{
		return x;
	}

	public DSAParams getParams()
	{
		return params;
	}

	public String getAlgorithm()
	{
		return "DSA";
	}

	public String getFormat()
	{
		return "PKCS#8";
	}

	public byte[] getEncoded()
	{
		try {
			return PlatformEngine.keyFactory("DSA").generatePrivate(new DSAPrivateKeySpec(x,
				params.getP(), params.getQ(), params.getG())).getEncoded();
		} catch (Exception e) {
			return null;
		}
	}
}
