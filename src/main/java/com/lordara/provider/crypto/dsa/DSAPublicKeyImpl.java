package com.lordara.provider.crypto.dsa;

import com.lordara.provider.crypto.PlatformEngine;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.DSAParameterSpec;
import java.security.spec.DSAPublicKeySpec;

/**
 * A DSA public key y with its domain parameters; its X.509 encoding is made by the platform.
 */
public class DSAPublicKeyImpl implements DSAPublicKey
{
	private BigInteger y;
	private DSAParameterSpec params;

	public DSAPublicKeyImpl(BigInteger y, BigInteger p, BigInteger q, BigInteger g) throws InvalidKeyException
	{
		if (y == null || p == null || q == null || g == null)
			throw new InvalidKeyException("incomplete DSA key");
		this.y = y;
		this.params = new DSAParameterSpec(p, q, g);
	}

	public BigInteger getY()
	{
		return y;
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
		return "X.509";
	}

	public byte[] getEncoded()
	{
		try {
			return PlatformEngine.keyFactory("DSA").generatePublic(new DSAPublicKeySpec(y,
				params.getP(), params.getQ(), params.getG())).getEncoded();
		} catch (Exception e) {
			return null;
		}
	}
}
